/*
 * Checks that the Google Pay flow reports its outcomes to the merchant's callback rather than
 * marking anything paid. Before each test a recording callback is put on the shared GpayConfig
 * singleton. Each test then drives the UPI intent handler, the result bridge or a helper, and
 * compares the recorded strings. The class rule's server answers the verify request. JUnit builds
 * a new instance for every test, so the recording list starts empty each time, while the singleton
 * is re-pointed at the current list.
 */
package com.raltarel.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.payu.gpay.GpayRequestData;
import com.payu.gpay.callbacks.PayUGPayCallback;
import com.payu.gpay.intent.GpayResultBridge;
import com.payu.gpay.intent.GpayUpiIntentHandler;
import com.payu.gpay.utils.GpayConfig;
import com.payu.gpay.utils.GpayHelpers;
import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Google Pay's intent handler and result bridge: results reach the merchant's callback, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GpayTest {
    /**
     * The rule is static, so one server serves every test in the class; the verify test builds its
     * request URL from the server's base URL.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Each entry is the callback kind followed by its arguments. A null argument appears as the
     * word null because of string concatenation, which is how the assertions tell the two argument
     * slots apart.
     */
    private final List<String> told = new ArrayList<>();

    @Before
    public void registerCallback() {
        // This runs before every test because the callback lives on a singleton. Without it, the
        // singleton would still point at an earlier test's list and this test's list would stay
        // empty.
        GpayConfig.SINGLETON.setPayUGPayCallback(new PayUGPayCallback() {
            @Override public void onPaymentSuccess(String payu, String merchant) { told.add("paid " + payu + " " + merchant); }
            @Override public void onPaymentFailure(String payu, String merchant) { told.add("failed " + payu + " " + merchant); }
            // Only the code is recorded and the message is dropped, so error assertions compare
            // the code alone.
            @Override public void onGpayErrorReceived(int code, String message) { told.add("error " + code); }
        });
    }

    @Test
    public void verifyGoesToTheBillingStandInWhichAnswersUnpaid() throws Exception {
        // setup() drives the activity through create, start and resume, so a later finish() shows
        // up in isFinishing().
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GpayRequestData request = new GpayRequestData();
        request.url = backend.server.baseUrl() + "gpay/verify";
        // The status fail and message declined come back inside the JSON payload the callback
        // receives: action failTxn, error_Message declined, mode UPI.
        new GpayUpiIntentHandler(activity).verifyTransaction("fail", "declined", activity, request, "UPI");
        // Checked straight after the call, while the verify request is still outstanding.
        assertNotNull(AppScreen.shownDialog());
        // The answer arrives asynchronously, so the test polls until the activity finishes instead
        // of asserting at once.
        AppScreen.waitFor(activity::isFinishing);
        // The handler's JSON fills the first argument and the second is null, which gives the
        // trailing null.
        assertEquals(Arrays.asList("failed {\"result\":{\"status\":\"failure\",\"action\":\"failTxn\","
                + "\"error_Message\":\"declined\",\"mode\":\"UPI\"}} null"), told);
        assertTrue(activity.isFinishing());
        // Once the answer is handled, no dialog is left showing.
        assertNull(AppScreen.shownDialog());
    }

    @Test
    public void resultBridgeReportsFailuresAndCancel() throws Exception {
        Activity failed = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain failure message fills the second argument and leaves the first null, which
        // records failed null declined.
        new GpayResultBridge(failed).onFailure("declined");
        // Running the queued main-looper tasks is enough here, because this failure is not
        // delayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
        // PayU's own answer is reported after the bridge's timer runs out.
        Activity answered = Robolectric.buildActivity(Activity.class).setup().get();
        new GpayResultBridge(answered).onPayuFailure("{\"status\":\"failure\"}");
        // idle() alone would not run the delayed report; advancing the clock by a second lets the
        // bridge's timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(answered.isFinishing());
        // The list holds both reports in call order, because the same recording list serves both
        // activities.
        assertEquals(Arrays.asList("failed null declined", "failed {\"status\":\"failure\"} null"), told);

        Activity cancelled = Robolectric.buildActivity(Activity.class).setup().get();
        // Cancel does not reach the callback, so the recording list is unchanged; the outcome goes
        // into the activity result instead.
        new GpayResultBridge(cancelled).onCancel("back pressed");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        // The cancel reason is stored under the extra whose key is the payu_network_result string
        // resource.
        assertEquals("back pressed", shadowOf(cancelled).getResultIntent()
                .getStringExtra(cancelled.getString(R.string.payu_network_result)));
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void noUpiAppIsReportedToTheMerchant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No installed app resolves a bare VIEW intent under Robolectric, so the launch cannot go
        // ahead.
        new GpayUpiIntentHandler(activity).launchUpiIntent(new Intent(Intent.ACTION_VIEW), new StringBuilder("upi://pay?pa=a@upi"));
        // The failed launch is reported through onGpayErrorReceived, so only its code is recorded.
        assertEquals(Arrays.asList("error 103"), told);
    }

    @Test
    public void serviceUrlsFallBackToTheDefaultsWithoutMetaData() {
        // A freshly built activity carries no meta-data, so every URL falls back to its default.
        GpayHelpers.loadServiceUrls(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("https://secure.gateway.example/_payment", GpayConfig.SINGLETON.postUrl);
    }

    @Test
    public void cookieHeaderKeepsWholeValuesAndValuelessCookies() {
        // The first value contains equals signs of its own, and the second cookie has no value at
        // all.
        CookieManager.getInstance().setCookie("https://secure.gateway.example", "token=YWJj==");
        CookieManager.getInstance().setCookie("https://secure.gateway.example", "flag");
        // Cookies are joined with a semicolon and a space in the order they were set; the value
        // keeps its inner equals signs, and the valueless cookie stays bare.
        assertEquals("token=YWJj==; flag", GpayHelpers.getCookieHeader());
    }
}
