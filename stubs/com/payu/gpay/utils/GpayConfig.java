// Stand-in for the PayU Google Pay SDK's config (not served): the merchant's callback and its custom progress view; the service URLs are taken and not used.
package com.payu.gpay.utils;

import android.view.View;

import com.payu.gpay.callbacks.PayUGPayCallback;

public enum GpayConfig {
    SINGLETON;

    private PayUGPayCallback payUGPayCallback;
    private View payUCustomDialogView;

    public PayUGPayCallback getPayUGPayCallback() {
        return payUGPayCallback;
    }

    public void setPayUGPayCallback(PayUGPayCallback callback) {
        payUGPayCallback = callback;
    }

    public View getPayUCustomDialogView() {
        return payUCustomDialogView;
    }

    public void setWebServiceUrl(String url) {
    }

    public void setPostUrl(String url) {
    }
}
