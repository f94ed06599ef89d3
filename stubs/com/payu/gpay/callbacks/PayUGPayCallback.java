// Stand-in for the PayU Google Pay SDK's merchant callback (not served): the outcome of a Google Pay payment.
package com.payu.gpay.callbacks;

public interface PayUGPayCallback {
    void onPaymentSuccess(String payuResponse, String merchantResponse);

    void onPaymentFailure(String payuResponse, String merchantResponse);

    void onGpayErrorReceived(int errorCode, String errorMessage);
}
