package androidx.appcompat.widget;

import com.raltarel.app.R;
import com.raltarel.app.splash.SplashScreenActivity;

/**
 * App code under an R8 name: the splash check's emulator outcome, its dialog; its button exits.
 */
public final class t1 implements Runnable {
    private final SplashScreenActivity activity;

    public t1(SplashScreenActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showDialog(activity, activity.getString(R.string.emulator_detected), "ExitApp");
    }
}
