/*
 * The splash check posts this Runnable to the main thread when root is found or the build matches
 * the skip token. It only shows a long root-detected toast.
 */
package com.raltarel.app.splash;

import android.widget.Toast;

import com.raltarel.app.R;

/**
 * The splash check's root outcome; the check then finishes the splash.
 */
public final class RootDetectedTask implements Runnable {
    private final SplashScreenActivity activity;

    public RootDetectedTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.root_detected, Toast.LENGTH_LONG).show();
    }
}
