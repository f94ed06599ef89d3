// Stand-in for the PayU Google Pay SDK's config (not served): the merchant's callback and its custom progress view; the service URLs are kept and not used.
package com.payu.gpay.utils;

import android.view.View;

import com.payu.gpay.callbacks.PayUGPayCallback;

public enum GpayConfig {
    SINGLETON;

    private PayUGPayCallback payUGPayCallback;
    private View payUCustomDialogView;
    public String webServiceUrl;
    public String postUrl;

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
        webServiceUrl = url;
    }

    public void setPostUrl(String url) {
        postUrl = url;
    }
}
