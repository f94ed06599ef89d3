package androidx.room;

import com.raltarel.app.splash.SplashScreenActivity;

/**
 * App code under an R8 name: the splash check's clean outcome, which carries on to the licence
 * check.
 */
public final class n implements Runnable {
    private final SplashScreenActivity activity;

    public n(SplashScreenActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitApp();
    }
}
