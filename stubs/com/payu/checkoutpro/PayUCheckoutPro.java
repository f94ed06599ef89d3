// Stand-in for PayU CheckoutPro (billing, not served). open() asks the merchant for the payment hash
// as the checkout does; once it has one, it answers unpaid (the payer cancels). Only a test's own
// call to answerNextPaid() makes the next checkout answer a successful payment.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.factory.PayHashBuilder;
import com.payu.checkoutpro.models.PayUCheckoutProConfig;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayUCheckoutPro {
    private static boolean payNext;

    /** Makes the next checkout end in a successful payment. */
    public static void answerNextPaid() {
        payNext = true;
    }

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProConfig config,
            PayUCheckoutProListener listener) {
        boolean paid = payNext;
        payNext = false;
        HashMap<String, String> request = new PayHashBuilder(params, null).buildHashParams("payment_source");
        listener.generateHash(request, hashes -> {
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
