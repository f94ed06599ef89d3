package androidx.room;

import com.raltarel.app.splash.SplashScreenActivity;

/**
 * App code under an R8 name: the splash check's clean outcome, which goes on to the next screen
 * (the licence check came before the device check).
 */
public final class n implements Runnable {
    private final SplashScreenActivity activity;

    public n(SplashScreenActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToNextScreen();
    }
}
