/*
 * The splash check posts this Runnable to the main thread when it finds an emulator. It opens the
 * activity's dialog with the emulator message.
 */
package com.raltarel.app.splash;

import com.raltarel.app.R;

/**
 * The splash check's emulator outcome, its dialog; its button exits.
 */
public final class EmulatorDetectedTask implements Runnable {
    private final SplashScreenActivity activity;

    public EmulatorDetectedTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDialog(activity, activity.getString(R.string.emulator_detected), "ExitApp");
    }
}
