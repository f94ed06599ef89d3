// Stand-in for the PayU Google Pay SDK's result timer (not served): reports the bridge's result after a short delay.
package com.payu.gpay.intent;

import android.os.CountDownTimer;

public class GpayResultTimer extends CountDownTimer {
    private final GpayResultBridge bridge;

    public GpayResultTimer(GpayResultBridge bridge) {
        super(500, 500);
        this.bridge = bridge;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        bridge.notifyResultAndFinish();
    }
}
