/*
 * Counts down sixty seconds in one-second ticks and shows the whole seconds left on the OTP
 * screen. When the count ends, it hides the timer and shows the resend control.
 */
package com.raltarel.app.login.fragments;

import android.os.CountDownTimer;
import android.view.View;

public final class OtpResendTimer extends CountDownTimer {
    public final OTPVerification verification;

    public OtpResendTimer(OTPVerification verification) {
        super(60 * 1000, 1000);
        this.verification = verification;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms shows "59 seconds".
        verification.binding.timerText.setText((millisUntilFinished / 1000) + " seconds");
    }


    @Override
    public void onFinish() {
        verification.binding.timerLayout.setVisibility(View.GONE);
        verification.binding.resendOtp.setVisibility(View.VISIBLE);
    }
}
