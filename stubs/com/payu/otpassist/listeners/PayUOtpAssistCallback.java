// Stand-in for PayU OTP assist's merchant callback (not served): the outcome of an OTP payment.
package com.payu.otpassist.listeners;

public interface PayUOtpAssistCallback {
    void onPaymentSuccess(String merchantResponse, String payUResponse);

    void onPaymentFailure(String merchantResponse, String payUResponse);

    void onError(String errorCode, String errorMessage);
}
