// Stand-in for the PayU custom browser's store (not served): the merchant callback and the options found available.
package com.payu.custombrowser.bean;

import com.payu.custombrowser.PayUCustomBrowserCallback;
import com.payu.custombrowser.util.PaymentOption;

import java.util.HashSet;
import java.util.Set;

public enum CustomBrowserStore {
    SINGLETON;

    private PayUCustomBrowserCallback callback;
    public final Set<PaymentOption> paymentOptions = new HashSet<>();

    public PayUCustomBrowserCallback getPayuCustomBrowserCallback() { return callback; }
    public void setPayuCustomBrowserCallback(PayUCustomBrowserCallback callback) { this.callback = callback; }

    public void setPaymentOption(PaymentOption option) {
        paymentOptions.add(option);
    }

    public void removePaymentOption(PaymentOption option) {
        paymentOptions.remove(option);
    }
}
