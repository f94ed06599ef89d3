package androidx.core.app;

import android.widget.Toast;

import com.raltarel.app.R;
import com.raltarel.app.splash.SplashScreenActivity;

/**
 * App code under an R8 name: the splash check's root outcome; the check then finishes the splash.
 */
public final class a_2 implements Runnable {
    private final SplashScreenActivity activity;

    public a_2(SplashScreenActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, R.string.root_detected, Toast.LENGTH_LONG).show();
    }
}
