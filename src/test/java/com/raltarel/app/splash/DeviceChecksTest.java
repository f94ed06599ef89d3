/*
 * Runs the splash screen's device checks under Robolectric against the local backend. Each test
 * changes one thing about the simulated device (build fingerprint or tags, an installed package,
 * the default proxy, a global setting) and checks which dialog, toast or next screen follows.
 * splash() launches the splash with the server reporting version "1", so its start ends at the
 * licence refusal. check() then starts the device checks through the licence callback, as a
 * licensed start would. The process-wide ProxySelector is saved once and restored after every
 * test, so a test's proxy never reaches the others.
 */
package com.raltarel.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.raltarel.app.AppScreen;
import com.raltarel.app.R;
import com.raltarel.app.constant.DebouncedClickListener;
import com.raltarel.app.constant.LicenseChecker;
import com.raltarel.app.constant.ShellCommand;
import com.raltarel.app.dashboard.activity.DashboardActivity;
import com.raltarel.app.login.activity.LoginModuleActivity;

import com.raltarel.app.BackendRule;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    /**
     * Captured when the class loads, before any test replaces the default selector.
     */
    private static final ProxySelector SYSTEM_PROXIES = ProxySelector.getDefault();
    @ClassRule
    public static final BackendRule backend = new BackendRule();


    @After
    public void restoreProxies() {
        ProxySelector.setDefault(SYSTEM_PROXIES);
    }

    /** The splash after its start (current version, licence refused), with its toast cleared. */
    private static SplashScreenActivity splash() throws Exception {
        SplashScreenActivity activity = SplashScreenActivityTest.launch(backend.server, "1");
        // Clears the launch's licence toast so later assertions on the latest toast see only what
        // the test caused.
        ShadowToast.reset();
        return activity;
    }

    /** The device check, started as the app starts it: by the licence's allow callback. */
    private static SplashScreenActivity check() throws Exception {
        SplashScreenActivity activity = splash();
        LicenseChecker licence = new LicenseChecker(activity, activity);
        ShadowToast.reset(); // the stand-in's refusal; the allow callback is what a licensed start calls
        licence.a();
        AppScreen.settle(activity);
        return activity;
    }

    /** The screen the splash went on to. */
    private static String nextScreen(Activity activity) {
        // Removes and returns the next recorded start. If nothing was started this throws a
        // NullPointerException rather than failing an assertion.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static List<String> dialogTexts() {
        return AppScreen.texts(AppScreen.shownDialog().getWindow().getDecorView());
    }

    private static void press(Dialog dialog) {
        AppScreen.tap(dialog.findViewById(R.id.btnSuccess));
    }

    /** The settings screen the dialog opened for a result. */
    private static ShadowActivity.IntentForResult settingsOpened(Activity activity) {
        // Robolectric records a for-result start in both queues. Draining the plain one first
        // keeps a later nextScreen from returning the settings intent instead of the splash's next
        // screen.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void emulatorBuildShowsTheEmulatorDialogWhoseButtonExits() throws Exception {
        // Only the fingerprint changes here, so the emulator dialog must come from it alone.
        ShadowBuild.setFingerprint("generic_x86/sdk_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        SplashScreenActivity activity = check();
        assertTrue(dialogTexts().contains(activity.getString(R.string.emulator_detected)));
        press(AppScreen.shownDialog());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emulatorPackageShowsTheEmulatorDialog() throws Exception {
        PackageInfo bluestacks = new PackageInfo();
        bluestacks.packageName = "com.bluestacks.home";
        bluestacks.applicationInfo = new ApplicationInfo();
        bluestacks.applicationInfo.packageName = bluestacks.packageName;
        // Installing through the shadow package manager makes the package visible to the app's
        // package queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bluestacks);
        SplashScreenActivity activity = check();
        assertTrue(dialogTexts().contains(activity.getString(R.string.emulator_detected)));
    }

    @Test
    public void proxyShowsRemoveProxyAndTheReturnFromSettingsChecksAgain() throws Exception {
        ShadowBuild.setModel("Redmi 4"); // root checks skipped: the host running the tests has su
        // Every URI is routed through one HTTP proxy, whose host and port the dialog must show.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("10.0.0.9", 8888)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        SplashScreenActivity activity = check();
        List<String> texts = dialogTexts();
        assertTrue(texts.contains(activity.getString(R.string.RemoveProxy)));
        assertTrue(texts.toString().contains("10.0.0.9:8888"));
        press(AppScreen.shownDialog());
        ShadowActivity.IntentForResult settings = settingsOpened(activity);
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        // The same request code the RemoveProxy dialog uses in dialogLabelsDoWhatTheySay.
        assertEquals(1001, settings.requestCode);

        // The proxy is removed before the result is delivered. The repeated check therefore
        // passes, and with no stored session the splash moves on to login.
        ProxySelector.setDefault(SYSTEM_PROXIES);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppScreen.settle(activity);
        assertEquals(LoginModuleActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void cleanDeviceWithASessionGoesOnToTheDashboard() throws Exception {
        ShadowBuild.setModel("Redmi 4"); // root checks skipped: the host running the tests has su
        // A stored session for user 1 sends a clean device to the dashboard instead of login.
        AppScreen.storeSession("1");
        SplashScreenActivity activity = check();
        assertEquals(DashboardActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testKeysShowTheRootToastAndFinish() throws Exception {
        // The test-keys build tag alone brings up the root toast.
        ShadowBuild.setTags("test-keys");
        SplashScreenActivity activity = check();
        assertEquals(activity.getString(R.string.root_detected), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rootChecksProbeEveryListedDirectoryAndPostAnOutcome() throws Exception {
        // Whether the host has su decides which outcome; either way the probe must not throw.
        SplashScreenActivity activity = check();
        // Asks the host's own shell, because the probe in the app runs there as well.
        boolean rooted = ShellCommand.succeeds(new String[]{"which", "su"});
        if (rooted) {
            assertEquals(activity.getString(R.string.root_detected), ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(LoginModuleActivity.class.getName(), nextScreen(activity));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void developerOptionsDialogOpensSettingsAndTheReturnChecksAgain() throws Exception {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // Uses splash(), not check(): the developer options dialog appears during the splash's own
        // start, before the licence step.
        SplashScreenActivity activity = splash();
        assertTrue(dialogTexts().contains(activity.getString(R.string.developerOptionTxt)));
        press(AppScreen.shownDialog());
        ShadowActivity.IntentForResult settings = settingsOpened(activity);
        // A different request code from the proxy dialog's 1001.
        assertEquals(10010, settings.requestCode);

        // With developer options off again, the returned result resumes the start, which ends at
        // the licence refusal toast.
        Settings.Global.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppScreen.settle(activity);
        assertEquals(PiracyCheckerError.NOT_LICENSED.toString(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleClickActsOnceAndTheGuardReopensAfterItsInterval() throws Exception {
        SplashScreenActivity activity = splash();
        View view = new View(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(10, 10));
        int[] clicks = {0};
        // DebouncedClickListener takes a Kotlin function, so the Java lambda has to return
        // Unit.INSTANCE.
        view.setOnClickListener(new DebouncedClickListener(1000L, v -> {
            clicks[0]++;
            return Unit.INSTANCE;
        }));
        view.performClick();
        // The second click lands inside the 1000 ms window and is dropped.
        view.performClick();
        assertEquals(1, clicks[0]);
        // Advances the main looper's clock by the full interval so the guard opens again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        assertEquals(2, clicks[0]);
        // Lets the second window run out before the test ends, so the guard cannot swallow clicks
        // in a later test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void dialogLabelsDoWhatTheySay() throws Exception {
        SplashScreenActivity activity = splash();
        // The splash window must carry FLAG_SECURE.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        int[] refreshed = {0};
        activity.setLogoutListener(() -> refreshed[0]++);
        // showDialog chooses the button's action by the title string. Each block below gives one
        // title and checks its action.
        activity.showDialog(activity, "m", activity.getString(R.string.logout));
        press(AppScreen.shownDialog());
        assertEquals(1, refreshed[0]);

        activity.showDialog(activity, "m", activity.getString(R.string.change_time_title));
        press(AppScreen.shownDialog());
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.showDialog(activity, "m", activity.getString(R.string.RemoveProxy));
        press(AppScreen.shownDialog());
        assertEquals(1001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The "ExitApp" title makes the button finish the activity.
        activity.showDialog(activity, "m", "ExitApp");
        press(AppScreen.shownDialog());
        assertTrue(activity.isFinishing());
    }
}
