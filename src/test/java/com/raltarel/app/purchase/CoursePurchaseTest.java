/*
 * Robolectric tests for the course purchase screen, run against the shared BackendRule server and
 * its course, coupon, transaction and enrollment data. openPurchase opens the purchase screen with
 * a course taken from the server data, the way course details opens it. applyCoupon waits until a
 * coupon is either rejected or applied. The tests check the coupon arithmetic, the record a
 * cancelled checkout leaves, the SHA-512 payment hash, and the move to course details after a paid
 * checkout.
 */
package com.raltarel.app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.raltarel.app.AppScreen;
import com.raltarel.app.BackendRule;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.activity.PaymentResultListener;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.model.Basic;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class CoursePurchaseTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** ViewActivity with the purchase screen opened as course details opens it: the course, no EMI item. */
    private static ViewActivity openPurchase(String courseId) throws InterruptedException {
        // Gives the device a fixed ANDROID_ID before the screen sends any request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        ViewActivity activity = AppScreen.openView("type", "9");
        // Finds the course by id in the server data; if no id matches, course stays null.
        JsonObject course = null;
        for (JsonElement item : backend.server.data.getAsJsonArray("courses")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(courseId)) {
                course = item.getAsJsonObject();
            }
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("courseDetails", new Gson().fromJson(course, Basic.class));
        // A null EMI item means the purchase is for the full price.
        arguments.putParcelable("emiPricesItem", null);
        activity.navController.navigate(R.id.coursePurchaseFragment, arguments);
        // The fragment is created after navigate returns, so the helper polls until its buy button
        // exists.
        AppScreen.waitFor(() -> activity.findViewById(R.id.buyNow) != null);
        return activity;
    }

    private static String finalPrice(ViewActivity activity) {
        return ((TextView) activity.findViewById(R.id.finalPrcie)).getText().toString();
    }

    private static void applyCoupon(ViewActivity activity, String code) throws InterruptedException {
        // Idling first lets any earlier work finish, so its toast is not mistaken for this
        // coupon's result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        String before = finalPrice(activity);
        ((EditText) activity.findViewById(R.id.enterCouponCOde)).setText(code);
        activity.findViewById(R.id.applyBtn).performClick();
        // A rejected code shows a toast and an accepted one changes the price, so waiting for
        // either covers both outcomes.
        AppScreen.waitFor(() -> ShadowToast.getLatestToast() != null || !finalPrice(activity).equals(before));
    }

    private static JsonObject lastTransaction() {
        com.google.gson.JsonArray transactions = backend.server.data.getAsJsonArray("course_transactions");
        return transactions.get(transactions.size() - 1).getAsJsonObject();
    }

    @Test
    public void couponsLowerTheFinalPriceAndABadCodeShowsTheServersMessage() throws InterruptedException {
        ViewActivity activity = openPurchase("101");
        assertEquals("₹ 17999 /-", finalPrice(activity));
        applyCoupon(activity, "OLD20");
        // A rejected code shows the server's message and leaves the price as it was.
        assertEquals("This coupon has expired.", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 17999 /-", finalPrice(activity));

        applyCoupon(activity, "FLAT500");
        // FLAT500 takes a flat 500 off: 17999 - 500 = 17499.
        assertEquals("₹ 17499 /-", finalPrice(activity));
        // Removing the coupon restores the full price.
        activity.findViewById(R.id.btnSingleAppliedCouponRemove).performClick();
        assertEquals("₹ 17999 /-", finalPrice(activity));

        applyCoupon(activity, "save10");
        // Ten percent of 17999 is 1799.9; the price drops by 1799, so 17999 - 1799 = 16200.
        // Lowercase "save10" is accepted.
        assertEquals("₹ 16200 /-", finalPrice(activity));
        assertEquals("Code  10 % off applied!", ((TextView) activity.findViewById(R.id.singleAppliedCouponTxt)).getText().toString());
    }

    @Test
    public void anUnpaidCheckoutShowsTheCancelToastAndBuysNothing() throws InterruptedException {
        ViewActivity activity = openPurchase("101");
        applyCoupon(activity, "SAVE10");
        int purchases = backend.server.data.getAsJsonArray("enrollments").size();
        ShadowToast.reset();
        // Without answerNextPaid, the checkout ends unpaid.
        activity.findViewById(R.id.buyNow).performClick();
        AppScreen.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Payment Cancel By The User", ShadowToast.getTextOfLatestToast());
        JsonObject transaction = lastTransaction();
        // The transaction is recorded before payment, with the discounted amount and the coupon
        // applied, and it stays Pending when the payment is cancelled.
        assertEquals("16200", transaction.get("amount_paid").getAsString());
        assertEquals("8", transaction.get("coupon_applied").getAsString());
        assertEquals("Pending", transaction.get("transaction_status").getAsString());
        // A cancelled payment adds no enrollment and opens no screen.
        assertEquals(purchases, backend.server.data.getAsJsonArray("enrollments").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHashIsSha512OfTheHashStringAndSaltAndWithoutSaltNoneIsGiven() throws Exception {
        ViewActivity activity = openPurchase("101");
        Map<String, String> given = new HashMap<>();
        HashMap<String, String> request = new HashMap<>();
        request.put("hashName", "payment_source");
        request.put("hashString", "KEY|RLT9|100.00|Course|Asha|a@b.c|udf1|udf2|udf3|udf4|udf5||||||");
        Ref.ObjectRef<String> salt = new Ref.ObjectRef<>();
        // The salt is held in a shared Ref that starts empty, so the same listener can be tried
        // first without a salt and then with one.
        PaymentResultListener listener = new PaymentResultListener(activity, "RLT9", "1", "101", "Course", "", "", salt);
        listener.generateHash(request, given::putAll);
        // With no salt, generateHash hands an empty map to its callback.
        assertEquals(Map.of(), given);

        salt.element = "SALT";
        listener.generateHash(request, given::putAll);
        // The expected hash is the SHA-512 of the hash string with the salt appended, encoded as
        // UTF-8.
        byte[] digest = MessageDigest.getInstance("SHA-512").digest((request.get("hashString") + "SALT").getBytes("UTF-8"));
        // The digest is 64 bytes, so it is written as 128 lowercase hex digits, zero-padded, and
        // keyed by the request's hashName.
        assertEquals(Map.of("payment_source", String.format("%0128x", new BigInteger(1, digest))), given);
    }

    @Test
    public void aPaidCheckoutCompletesTheTransactionAndReopensCourseDetailsShowingItBought() throws InterruptedException {
        ViewActivity activity = openPurchase("101");
        // Makes the next checkout answer as paid.
        PayUCheckoutPro.answerNextPaid();
        ShadowToast.reset();
        activity.findViewById(R.id.buyNow).performClick();
        AppScreen.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Course purchased successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject transaction = lastTransaction();
        assertEquals("17999", transaction.get("amount_paid").getAsString());
        assertEquals("Success", transaction.get("transaction_status").getAsString());
        assertEquals("1", transaction.get("user_id").getAsString());
        // After a paid checkout, the screen starts ViewActivity at type "6" with the course's id
        // and title.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("type"));
        assertEquals("101", next.getStringExtra("id"));
        assertEquals("Foundation Course 2027", next.getStringExtra("title"));

        // The reopened details screen loads the course again and hides buyNowLayout once it sees
        // the course as bought.
        ViewActivity details = Robolectric.buildActivity(ViewActivity.class, next).setup().get();
        AppScreen.waitFor(() -> details.findViewById(R.id.buyNowLayout) != null
                && details.findViewById(R.id.buyNowLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, details.findViewById(R.id.buyNowLayout).getVisibility());
    }
}
