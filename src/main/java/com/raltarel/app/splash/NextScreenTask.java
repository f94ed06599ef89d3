/*
 * The splash check posts this Runnable to the main thread when every check passes. It calls the
 * activity's navigateToNextScreen.
 */
package com.raltarel.app.splash;

/**
 * The splash check's clean outcome, which goes on to the next screen
 * (the licence check came before the device check).
 */
public final class NextScreenTask implements Runnable {
    private final SplashScreenActivity activity;

    public NextScreenTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToNextScreen();
    }
}
