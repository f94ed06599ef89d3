/*
 * Drives the login activity through sign-in, registration with an OTP, forgotten password,
 * reporting a login problem and logout, checking the screen reached, the toasts shown, what
 * PrefsStore keeps and what the backend rule's server data records. Each test starts from launch,
 * which resets static state that would otherwise carry over from the previous test and builds a
 * fresh activity. The helpers type into views by id, click and then run the main looper, read the
 * current navigation destination, and wait for conditions that depend on work done off the main
 * thread.
 */
package com.raltarel.app.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.navigation.Navigation;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltarel.app.AppScreen;
import com.raltarel.app.R;
import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.constant.DebouncedClickListener;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.activity.DashboardActivity;
import com.raltarel.app.login.activity.LoginModuleActivity;

import com.raltarel.app.BackendRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginModuleActivityTest {
    /**
     * One rule object serves every test in the class, so tests that register use different mobile
     * numbers (9123456780, 9123456781).
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();
    private LoginModuleActivity activity;
    private PrefsStore prefs;


    @Before
    public void launch() {
        // Static fields outlive each activity, so they are set again here before the activity is
        // built.
        DebouncedClickListener.enabled = true;
        RaltarelApp.progressDialog = null;
        // The fixed ANDROID_ID is written before the activity is built, so anything that reads it
        // during setup sees this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3f6c1a9e2b7d4c05");
        // Clears a Firebase user a previous test may have signed in, which would make the
        // getCurrentUser checks meaningless.
        FirebaseAuth.getInstance().signOut();
        activity = Robolectric.buildActivity(LoginModuleActivity.class).setup().get();
        prefs = PrefsStore.getInstance(activity);
        // commit rather than apply, so the clear has finished before the looper runs or the test
        // reads any key.
        prefs.prefs.edit().clear().commit();
        shadowOf(getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Advances the main looper clock by 1.1 s, so tasks the click posts with a delay inside
        // that span run before the test checks anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The assertion turns a wait that ended with the condition still false into a test
        // failure.
        AppScreen.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    private Intent waitForDashboard() throws InterruptedException {
        // peek leaves the intent in place, and get then consumes it, so a later check sees only
        // the next started activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String otpOf(String mobile) {
        JsonElement otp = backend.server.data.getAsJsonObject("otps").get(mobile);
        // Returns null when the server holds no OTP for the number.
        return otp == null ? null : otp.getAsString();
    }

    private void signIn(String mobile, String password) {
        type(R.id.et_mobile, mobile);
        type(R.id.et_password, password);
        click(R.id.loginBtn);
    }

    @Test
    public void signInSavesTheSessionAndOpensTheDashboard() throws Exception {
        signIn("9876543210", "asha@123");
        waitForDashboard();
        assertEquals("1", prefs.load("user_id", ""));
        // The server's sessions map goes from JWT to user id, so the saved token must map to user
        // "1".
        assertEquals("1", backend.server.data.getAsJsonObject("sessions").get(prefs.load("jwt", "")).getAsString());
        JsonObject user = JsonParser.parseString(prefs.load("user_data", "")).getAsJsonObject();
        assertEquals("Asha Verma", user.get("name").getAsString());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void wrongPasswordOrUnknownMobileShowsTheServersMessageAndStoresNothing() throws Exception {
        signIn("9876543210", "wrong-password");
        // Both messages come from the server; afterwards no JWT is saved and no activity has been
        // started.
        AppScreen.waitForToast("Invalid mobile number or password.");
        signIn("9000000001", "asha@123");
        AppScreen.waitForToast("Mobile number is not registered.");
        assertEquals("", prefs.load("jwt", ""));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // Both refusals are checked straight from the latest toast, and no dialog is open
        // afterwards.
        click(R.id.loginBtn);
        assertEquals("Please Fill Mobile Number", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile, "9876543210");
        click(R.id.loginBtn);
        assertEquals("Please Fill Password", ShadowToast.getTextOfLatestToast());
        assertNull(AppScreen.shownDialog());
    }

    private void fillRegistration(String mobile) {
        click(R.id.registerNow);
        assertEquals(R.id.registerFragment2, destination());
        type(R.id.et_name, "Meera Iyer");
        type(R.id.et_email, "meera." + mobile + "@example.com");
        type(R.id.et_mobile, mobile);
        type(R.id.et_password, "meera@123");
        type(R.id.et_confirm_password, "meera@123");
        click(R.id.register);
    }

    @Test
    public void registerWithTheOtpCreatesTheUserAndOpensTheDashboard() throws Exception {
        fillRegistration("9123456780");
        waitFor(() -> destination() == R.id.OTPVerification);
        String otp = otpOf("9123456780");
        // Chooses a code certain to differ from the real one: "111111" when the OTP is "000000",
        // otherwise "000000".
        type(R.id.pin_hidden_edittext, otp.equals("000000") ? "111111" : "000000");
        // On the OTP screen the verify button carries the resetPassword id.
        click(R.id.resetPassword);
        AppScreen.waitForToast("Invalid OTP.");
        type(R.id.pin_hidden_edittext, otp);
        click(R.id.resetPassword);
        waitForDashboard();
        JsonObject user = JsonParser.parseString(prefs.load("user_data", "")).getAsJsonObject();
        assertEquals("9123456780", user.get("mobile").getAsString());
        assertEquals("Meera Iyer", user.get("name").getAsString());
        // The same user id must appear in the stored user_data, under user_id, and in the server
        // session for the saved JWT.
        assertEquals(user.get("id").getAsString(), prefs.load("user_id", ""));
        assertEquals(user.get("id").getAsString(),
                backend.server.data.getAsJsonObject("sessions").get(prefs.load("jwt", "")).getAsString());
    }

    @Test
    public void resendAfterTheTimerSendsANewOtpAndRestartsTheTimer() throws Exception {
        fillRegistration("9123456781");
        waitFor(() -> destination() == R.id.OTPVerification);
        String first = otpOf("9123456781");
        // Moves the clock 61 s ahead, past the countdown, so the resend link is expected to be
        // visible.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resendotpTV).getVisibility());
        click(R.id.resendotpTV);
        waitFor(() -> activity.findViewById(R.id.resendotpTV).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_expire).getVisibility());
        // The resend must have replaced the stored OTP for the number.
        assertNotEquals(first, otpOf("9123456781"));
    }

    @Test
    public void registeringAnExistingMobileIsRefused() throws Exception {
        // 9876543210 is the number Asha signs in with, so the server refuses it and the register
        // screen stays.
        fillRegistration("9876543210");
        AppScreen.waitForToast("Mobile number already registered.");
        assertEquals(R.id.registerFragment2, destination());
    }

    /**
     * Goes through forgotten password: mobile, OTP from the server data, then the change-password
     * screen.
     */
    private void openChangePassword(String mobile) throws InterruptedException {
        click(R.id.forgetpasswordTV);
        type(R.id.et_mobile, mobile);
        click(R.id.resetPassword);
        waitFor(() -> destination() == R.id.OTPVerification);
        type(R.id.pin_hidden_edittext, otpOf(mobile));
        click(R.id.resetPassword);
        waitFor(() -> destination() == R.id.changePasswordFragment);
    }

    @Test
    public void forgotPasswordChangesThePasswordUsedToSignIn() throws Exception {
        openChangePassword("9812345670");
        type(R.id.et_password, "ravi@456");
        type(R.id.et_confirm_password, "ravi@456");
        click(R.id.submit);
        waitFor(() -> destination() == R.id.loginFragment);
        assertEquals("Password updated successfully.", ShadowToast.getTextOfLatestToast());
        // The old password ravi@123 must now fail and ravi@456 open the dashboard as user "2".
        signIn("9812345670", "ravi@123");
        AppScreen.waitForToast("Invalid mobile number or password.");
        signIn("9812345670", "ravi@456");
        waitForDashboard();
        assertEquals("2", prefs.load("user_id", ""));
    }

    @Test
    public void changePasswordRefusesABlankOrUnconfirmedPassword() throws Exception {
        openChangePassword("9876543210");
        click(R.id.submit);
        assertEquals("Please Fill Password", ShadowToast.getTextOfLatestToast());
        type(R.id.et_password, "asha@456");
        // The confirmation swaps two digits, so only the mismatch rule can refuse it.
        type(R.id.et_confirm_password, "asha@465");
        click(R.id.submit);
        assertEquals("Password Mismatched", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.changePasswordFragment, destination());
        // The OTP stored for the number is still there after both refusals.
        assertNotNull(otpOf("9876543210"));
    }

    @Test
    public void leavingTheScreenAsTheSignInEndsStillOpensTheDashboard() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler kept = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on any thread are collected instead of ending the run, so a crash
        // shows up in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        try {
            ActivityController<LoginModuleActivity> controller = Robolectric.buildActivity(LoginModuleActivity.class).setup();
            LoginModuleActivity left = controller.get();
            ((EditText) left.findViewById(R.id.et_mobile)).setText("9876543210");
            ((EditText) left.findViewById(R.id.et_password)).setText("asha@123");
            left.findViewById(R.id.loginBtn).performClick();
            // Real time is used because the sign-in finishes off the main thread; the loop stops
            // after 30 s at most.
            long end = System.currentTimeMillis() + 30_000;
            while (prefs.load("jwt", "").isEmpty() && System.currentTimeMillis() < end) {
                // Runs main-thread callbacks each pass so the response can be handled and the JWT
                // saved.
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            // The account is made off the main thread; the dashboard waits in the main queue.
            while (FirebaseAuth.getInstance().getCurrentUser() == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // Gives the account work a moment to post the dashboard start before the activity is
            // torn down.
            Thread.sleep(300);
            // Destroys the activity while the dashboard start is still queued, then lets it run.
            controller.pause().stop().destroy();
            // Ends as soon as either the dashboard start or a crash appears.
            waitFor(() -> shadowOf(left).peekNextStartedActivity() != null || !crashes.isEmpty());
            // Comparing the list's text prints any collected crash in the failure message.
            assertEquals("[]", crashes.toString());
            assertEquals(DashboardActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the handler so later tests see the one they started with.
            Thread.setDefaultUncaughtExceptionHandler(kept);
        }
    }

    @Test
    public void reportLoginProblemIsStoredAndGoesBack() throws Exception {
        // The reportError id opens the report screen here and submits the report there.
        click(R.id.reportError);
        assertEquals(R.id.reportLoginError, destination());
        type(R.id.et_mobile, "9876543210");
        Spinner type = activity.findViewById(R.id.spinner_type);
        // Item 2 must be stored as query_type "2" with the description "User Registered For
        // Another Device".
        type.setSelection(2);
        shadowOf(getMainLooper()).idle();
        click(R.id.reportError);
        waitFor(() -> destination() == R.id.loginFragment);
        // Reads the first issue, so it expects no earlier test to have stored one.
        JsonObject issue = backend.server.data.getAsJsonArray("login_issues").get(0).getAsJsonObject();
        assertEquals("9876543210", issue.get("mobile").getAsString());
        assertEquals("2", issue.get("query_type").getAsString());
        assertEquals("User Registered For Another Device", issue.get("description").getAsString());
    }

    @Test
    public void logoutClearsTheSessionAndRestartsLogin() throws Exception {
        // Seeds a saved session and a Firebase user so logout has something to clear.
        prefs.save("jwt", "token");
        prefs.save("user_id", "1");
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("logout@example.com", "secret");
        ExtensionFunctionsKt.logout(activity);
        assertEquals("", prefs.load("jwt", ""));
        assertEquals("", prefs.load("user_id", ""));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginModuleActivity.class.getName(), next.getComponent().getClassName());
        // The restart intent must carry exactly these two flags, so the login screen opens as a
        // fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }
}
