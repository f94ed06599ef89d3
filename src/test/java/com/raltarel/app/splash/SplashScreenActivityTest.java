/*
 * Starts the splash screen under Robolectric with the backend offering a chosen app version and
 * checks the start-up branches. Version "1" reaches the licence check, "2" asks for an update, and
 * a conflicting installed package or no network ends the start early. launch is shared with
 * DeviceChecksTest. It writes the version into the backend's data before building the activity,
 * because the backend's get_version endpoint returns that object unchanged when the splash asks.
 */
package com.raltarel.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.raltarel.app.AppScreen;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;

import com.raltarel.app.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();


    /** The splash started against the server (the running stand-in) that offers the version. */
    static SplashScreenActivity launch(backend.BackendServer server, String serverVersion) throws Exception {
        server.data.getAsJsonObject("version").addProperty("android", serverVersion);
        // setup() takes the activity through create, start, resume and visible, and settle then
        // lets its requests and posted work finish.
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppScreen.settle(activity);
        return activity;
    }

    @Test
    public void currentVersionEndsAtTheRefusedLicence() throws Exception {
        SplashScreenActivity activity = launch(backend.server, "1");
        assertEquals(PiracyCheckerError.NOT_LICENSED.toString(), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The start also stores update_force_token as "0" in the prefs.
        assertEquals("0", PrefsStore.getInstance(activity).load("update_force_token", ""));
    }

    @Test
    public void newerServerVersionAsksForTheUpdateAndCancelCloses() throws Exception {
        SplashScreenActivity activity = launch(backend.server, "2");
        Dialog dialog = AppScreen.shownDialog();
        assertTrue(AppScreen.texts(dialog.getWindow().getDecorView()).contains("A New Update is Available"));
        // No toast means the update dialog stopped the start before the licence check.
        assertNull(ShadowToast.getLatestToast());
        ((Button) dialog.findViewById(android.R.id.button2)).performClick();
        // Runs the work the cancel click posted, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void conflictingPackageFinishesBeforeAnyRequest() throws Exception {
        PackageInfo conflicting = new PackageInfo();
        conflicting.packageName = SplashScreenActivity.CONFLICTING_PACKAGES[3];
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(conflicting);
        // Version "2" would bring up the update dialog, so finding no dialog shows that the start
        // ended before the version request.
        SplashScreenActivity activity = launch(backend.server, "2");
        assertTrue(activity.isFinishing());
        assertNull(AppScreen.shownDialog());
    }

    @Test
    public void offlineShowsTheNoInternetDialogWhoseButtonExits() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity activity = launch(backend.server, "1");
        Dialog dialog = AppScreen.shownDialog();
        assertTrue(AppScreen.texts(dialog.getWindow().getDecorView())
                .contains(activity.getString(R.string.no_internet_connection)));
        dialog.findViewById(R.id.btnSuccess).performClick();
        // lets the click debounce end, as it would in the app, so later tests' clicks go through
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
