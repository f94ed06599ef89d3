// Stand-in for PayU CheckoutPro (billing, not served). open() asks the merchant for the payment hash
// as the checkout does; once it has one, it answers unpaid (the payer cancels). Only a test's own
// call to answerNextPaid() makes the next checkout answer a successful payment.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayUCheckoutPro {
    /** The hashes the merchant gave the last checkout. */
    public static HashMap<String, String> givenHashes;
    private static boolean payNext;

    /** Makes the next checkout end in a successful payment. */
    public static void answerNextPaid() {
        payNext = true;
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
            PayUCheckoutProListener listener) {
        boolean paid = payNext;
        payNext = false;
        HashMap<String, Object> udf = params.getAdditionalParams() != null ? params.getAdditionalParams() : new HashMap<>();
        HashMap<String, String> request = new HashMap<>();
        request.put("hashName", "payment_source");
        request.put("hashString", params.getKey() + "|" + params.getTransactionId() + "|" + params.getAmount() + "|"
                + params.getProductInfo() + "|" + params.getFirstName() + "|" + params.getEmail() + "|" + udf.get("udf1")
                + "|" + udf.get("udf2") + "|" + udf.get("udf3") + "|" + udf.get("udf4") + "|" + udf.get("udf5") + "||||||");
        listener.generateHash(request, hashes -> {
            givenHashes = hashes;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!paid) {
                    listener.onPaymentCancel(false);
                    return;
                }
                try {
                    JSONObject payment = new JSONObject();
                    payment.put("id", 1 + new SecureRandom().nextInt(Integer.MAX_VALUE - 1));
                    payment.put("txnid", params.getTransactionId());
                    payment.put("amount", params.getAmount());
                    payment.put("status", "success");
                    HashMap<String, Object> response = new HashMap<>();
                    response.put("payuResponse", payment.toString());
                    listener.onPaymentSuccess(response);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            });
        });
    }
}
