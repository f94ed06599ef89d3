package com.raltarel.app.constant;

import android.os.CountDownTimer;

/**
 * Wraps CountDownTimer so that a countdown can be stopped and started again from where it stopped.
 * Each tick writes the remaining time back into millisInFuture, so the next start builds a new
 * timer for only what is left. isIdle keeps start from running two timers at once and is set again
 * by cancel and on finish.
 */
public abstract class PausableCountDown {
    public long millisInFuture;
    public long intervalMillis;
    public boolean isIdle;
    public CountDownTimer timer;

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public PausableCountDown(long millisInFuture) {
        this.intervalMillis = 1000;
        this.isIdle = true;
        this.millisInFuture = millisInFuture;
    }

    public final void cancel() {
        // The idle check skips timer, which is still null before the first start, so cancel can be
        // called at any time.
        if (!this.isIdle) {
            this.timer.cancel();
        }

        this.isIdle = true;
    }

    public final synchronized void start() {
        if (this.isIdle) {
            final long millisInFuture = this.millisInFuture;
            final long interval = this.intervalMillis;
            // Example: start with 10000, cancel after a tick reports 6000, then start again; the
            // new timer counts down 6000 ms in 1000 ms ticks.
            CountDownTimer timer = (new CountDownTimer(millisInFuture, interval) {
                public void onTick(long millisUntilFinished) {
                    PausableCountDown.this.millisInFuture = millisUntilFinished;
                    PausableCountDown.this.onTick(millisUntilFinished);
                }

                public void onFinish() {
                    PausableCountDown.this.isIdle = true;
                    PausableCountDown.this.onFinish();
                }
            }).start();
            this.timer = timer;
            this.isIdle = false;
        }
    }
}
