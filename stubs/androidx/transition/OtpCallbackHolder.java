// Stand-in for PayU OTP assist's callback holder (not served; it lies beside OtpResponseHandler): the
// merchant's callback for the running OTP payment.
package androidx.transition;

import com.payu.otpassist.listeners.PayUOtpAssistCallback;

public final class OtpCallbackHolder {
    private OtpCallbackHolder() {}

    public static PayUOtpAssistCallback callback;
}
