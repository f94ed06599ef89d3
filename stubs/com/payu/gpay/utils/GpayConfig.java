// Stand-in for the PayU Google Pay SDK's config (not served): the merchant's callback, its custom progress view and the service URLs.
package com.payu.gpay.utils;

import android.view.View;

import com.payu.gpay.callbacks.PayUGPayCallback;

public enum GpayConfig {
    SINGLETON;

    private PayUGPayCallback payUGPayCallback;
    private View payUCustomDialogView;
    private String webServiceUrl;
    private String postUrl;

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
