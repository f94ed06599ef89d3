/*
 * Checks DashboardActivity end to end against the class rule's backend: its home lists and the
 * screens their taps open, the drawer and logout, the header's profile and unread count, Firebase
 * sign-in, the in-app update flow and the notification permission. launch stores a session and an
 * update_force_token, starts the activity through Robolectric and waits for a home list to fill.
 * tap records the activity each click starts, and assertOpens reads the ViewActivity type and one
 * extra from that intent. The Play Core update manager comes from FakeUpdateFactory, whose static
 * manager the update tests drive step by step. launch, childWithText, unreadCount and
 * FakeUpdateFactory are also used by other test classes.
 */
package com.raltarel.app.dashboard;

import com.raltarel.app.login.activity.LoginModuleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.auth.FirebaseAuth;
import com.raltarel.app.AppScreen;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.dashboard.activity.DashboardActivity;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.dashboard.viewModel.DashboardViewModel;

import com.raltarel.app.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = DashboardActivityTest.FakeUpdateFactory.class,
        instrumentedPackages = "com.google.android.play.core.appupdate")
public class DashboardActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The Play Store is absent here: the update manager is the library's own fake. */
    @Implements(AppUpdateManagerFactory.class)
    public static class FakeUpdateFactory {
        /**
         * Set on each create call and read by the tests after launch, so it holds the manager of
         * the most recently created dashboard.
         */
        static FakeAppUpdateManager manager;

        @Implementation
        public static AppUpdateManager create(Context context) {
            manager = new FakeAppUpdateManager(context);
            // The fake then reports an update with available version code 2 as soon as the
            // dashboard asks.
            manager.setUpdateAvailable(2);
            return manager;
        }
    }


    public static DashboardActivity launch(String updateForceToken) throws Exception {
        // Signs in as user "1".
        return launch(updateForceToken, "1");
    }

    /** Signs the user in as LoginFragment stores the session, then opens the dashboard. */
    public static DashboardActivity launch(String updateForceToken, String userId) throws Exception {
        AppScreen.storeSession(userId);
        PrefsStore store = PrefsStore.getInstance(RuntimeEnvironment.getApplication());
        // The token is saved before the activity is built, so code run during setup already reads
        // it; every test here passes "0" except the Firebase one.
        store.save("update_force_token", updateForceToken);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waits for the currentAffairsTxt list to show rows, which happens only after the server's
        // reply is bound.
        AppScreen.waitFor(() -> list(activity, R.id.currentAffairsTxt).getChildCount() > 0);
        return activity;
    }


    private static RecyclerView list(DashboardActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Clicks the view and returns the activity it started. */
    private static Intent tap(DashboardActivity activity, View view) {
        // Idles first, so work still pending from earlier steps cannot start an activity that
        // would be mistaken for this click's.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started earlier, so the value returned belongs to this click alone; it
        // is null when the click starts nothing.
        shadowOf(activity).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static View childWithText(ViewGroup parent, String text) {
        // Only direct children are searched, each through all of its texts, and the first row
        // containing the text wins.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (AppScreen.texts(child).contains(text)) {
                return child;
            }
        }
        throw new AssertionError("No row " + text);
    }

    private static void assertOpens(Intent intent, String type, String extra, String value) {
        assertEquals(ViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        // A null extra name skips the extra check, for screens opened with the type alone.
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    @Test
    public void homeShowsTheServersListsAndItsTapsOpenTheirScreens() throws Exception {
        DashboardActivity activity = launch("0");
        RecyclerView courses = list(activity, R.id.exoploreOurCourses);
        // The explore-courses list and the courseTxt list each hold two entries from the seed.
        assertEquals(2, courses.getAdapter().getItemCount());
        assertTrue(AppScreen.texts(courses).contains("Foundation Course 2027"));
        assertEquals(2, list(activity, R.id.courseTxt).getAdapter().getItemCount());
        assertTrue(AppScreen.texts(list(activity, R.id.currentAffairs)).contains("PT Cards"));
        // Each tap below must start ViewActivity with the given type and extra: the course row
        // passes the course id as "id", and the category rows pass their typeId.
        assertOpens(tap(activity, childWithText(courses, "Foundation Course 2027")), "6", "id", "101");
        // The Test Series row reacts to its leftitem view, not to the row itself.
        assertOpens(tap(activity, childWithText(list(activity, R.id.courseTxt), "Test Series")
                .findViewById(R.id.leftitem)), "5", "typeId", "2");
        assertOpens(tap(activity, childWithText(list(activity, R.id.currentAffairs), "PT Cards")), "3", "typeId", "16");
        assertOpens(tap(activity, childWithText(list(activity, R.id.currentAffairsTxt), "NCERT Books")), "4", "typeId", "3");
        ViewGroup slider = activity.findViewById(R.id.exploreOurCourses);
        // The first child of the slider opens type "10", titled after the server's slide.
        assertOpens(tap(activity, slider.getChildAt(0)), "10", "title", "Live Classes This Week");
        // These three views open their screens with the type alone.
        assertOpens(tap(activity, activity.findViewById(R.id.constraintLayout)), "7", null, null);
        assertOpens(tap(activity, activity.findViewById(R.id.downloadsTxt)), "2", null, null);
        assertOpens(tap(activity, activity.findViewById(R.id.myAccess)), "8", null, null);
    }

    @Test
    public void drawerItemsAndHeaderOpenTheirScreensAndLogoutAsks() throws Exception {
        DashboardActivity activity = launch("0");
        RecyclerView drawer = list(activity, R.id.navRV);
        assertOpens(tap(activity, childWithText(drawer, "My Orders")), "9", "title", "My Orders");
        assertOpens(tap(activity, childWithText(drawer, "Extra Videos")), "17", null, null);
        assertOpens(tap(activity, childWithText(drawer, "Privacy Policy")), "12", null, null);
        // Other Payment leaves the app with an ACTION_VIEW intent instead of opening ViewActivity.
        Intent payment = tap(activity, childWithText(drawer, "Other Payment"));
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertOpens(tap(activity, activity.findViewById(R.id.nav_headerLL)), "15", null, null);
        assertOpens(tap(activity, activity.findViewById(R.id.notificationLL)), "16", null, null);

        // Logout first asks in a dialog; confirming starts LoginModuleActivity and clears the
        // stored jwt.
        tap(activity, childWithText(drawer, "Logout"));
        Dialog dialog = AppScreen.shownDialog();
        assertTrue(AppScreen.texts(dialog.getWindow().getDecorView()).contains("Are you sure you want to log out?"));
        assertTrue(AppScreen.texts(dialog.getWindow().getDecorView()).contains("Logout"));
        dialog.findViewById(R.id.btnSuccess).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginModuleActivity.class.getName(), login.getComponent().getClassName());
        // The jwt reads back as the default passed to load, so no session token is left.
        assertEquals("", PrefsStore.getInstance(activity).load("jwt", ""));
    }

    /** The header's unread notification count, once it shows. */
    static String unreadCount(DashboardActivity activity) throws InterruptedException {
        TextView count = activity.findViewById(R.id.notificaionCount);
        // The count arrives from the server after launch, so this waits until the TextView is
        // non-empty.
        AppScreen.waitFor(() -> count.getText().length() > 0);
        return count.getText().toString();
    }

    @Test
    public void headerShowsTheUsersUnreadNotificationCountZeroForAUserWithoutUnread() throws Exception {
        DashboardActivity activity = launch("0");
        // User "1" has two unread notifications in the seed; user "7" has none, which a second
        // launch checks.
        assertEquals("2", unreadCount(activity));
        assertEquals("Asha Verma", ((TextView) activity.findViewById(R.id.profileName)).getText().toString());
        assertEquals("0", unreadCount(launch("0", "7")));
    }

    @Test
    public void firebaseSignsInAsTheSessionHeadersUserAndFcmTokenIsFetched() throws Exception {
        // Clearing the stored token first lets the wait below tell a freshly fetched token from a
        // leftover one.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).save("FIREBASE_TOKEN", "");
        // The token request's body is empty: the server knows the user from the session headers.
        DashboardActivity activity = launch("1", "2");
        AppScreen.waitFor(() -> !PrefsStore.getInstance(activity).load("FIREBASE_TOKEN", "").isEmpty());
        // Firebase's current user carries the session's user id "2", and the same value comes back
        // as the stored token.
        assertEquals("2", FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("2", PrefsStore.getInstance(activity).load("FIREBASE_TOKEN", ""));
        DashboardViewModel viewModel = new ViewModelProvider(activity).get(DashboardViewModel.class);
        // The view model's token LiveData holds a value once the token request has answered.
        assertNotNull(viewModel.tokenLiveData.getValue());
    }

    @Test
    public void availableUpdateRunsTheFlexibleFlowAndOffersRestart() throws Exception {
        DashboardActivity activity = launch("0");
        FakeAppUpdateManager manager = FakeUpdateFactory.manager;
        // The dashboard asked for the update at launch, so the fake's confirmation dialog is
        // already showing.
        assertTrue(manager.isConfirmationDialogVisible());
        // getTypeForUpdateInProgress returns a boxed Integer, which is cast so the int overload of
        // assertEquals is used.
        assertEquals(AppUpdateType.FLEXIBLE, (int) manager.getTypeForUpdateInProgress());
        // These calls act out the user's acceptance and the whole download through the fake's
        // listeners.
        manager.userAcceptsUpdate();
        manager.downloadStarts();
        manager.downloadCompletes();
        // Idling lets the install-state listener post the snackbar that offers the restart.
        shadowOf(Looper.getMainLooper()).idle();
        View snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("An update has just been downloaded.", ((TextView) snackbarText).getText().toString());
    }

    /** The dashboard as launch opens it, under its lifecycle controller. */
    private static ActivityController<DashboardActivity> dashboard() throws Exception {
        // Same session and token as launch("0"), but the controller is kept so tests can move the
        // lifecycle, and there is no wait for the home lists.
        AppScreen.storeSession("1");
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).save("update_force_token", "0");
        ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void updateDownloadedWhileInTheBackgroundIsOfferedOnReturn() throws Exception {
        ActivityController<DashboardActivity> screen = dashboard();
        FakeAppUpdateManager manager = FakeUpdateFactory.manager;
        manager.userAcceptsUpdate();
        manager.downloadStarts();
        // The download completes while the activity is stopped, so the snackbar can only come from
        // the check done on return.
        screen.pause().stop();
        manager.downloadCompletes();
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View snackbarText = screen.get().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("An update has just been downloaded.", ((TextView) snackbarText).getText().toString());
        screen.get().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The snackbar action asks the manager to complete the update, which the fake shows as its
        // install splash screen.
        assertTrue(manager.isInstallSplashScreenVisible());
    }

    @Test
    public void refusedUpdateIsNotOfferedAgainWhenAPermissionDialogPausesTheDashboard() throws Exception {
        ActivityController<DashboardActivity> screen = dashboard();
        FakeAppUpdateManager manager = FakeUpdateFactory.manager;
        assertTrue(manager.isConfirmationDialogVisible());
        manager.userRejectsUpdate();
        // A permission dialog pauses and resumes the activity without stopping it, and the refused
        // update must not be offered again on that resume.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isConfirmationDialogVisible());
    }

    @Test
    public void refusedNotificationPermissionOpensSettingsAndBackAsksToExit() throws Exception {
        DashboardActivity activity = launch("0");
        // Launch asks for the notification permission with request code 16.
        assertEquals(16, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Called directly with a denial, as the system would deliver it.
        activity.onRequestPermissionsResult(16, new String[] {Manifest.permission.POST_NOTIFICATIONS},
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The denial sends the user to the app's notification settings, with this package named in
        // the extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));

        // Back on the dashboard asks for confirmation in a dialog instead of closing.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = AppScreen.shownDialog();
        List<String> texts = AppScreen.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Are you sure you want to exit?"));
        tap(activity, dialog.findViewById(R.id.btnSuccess));
        // Confirming the exit dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
