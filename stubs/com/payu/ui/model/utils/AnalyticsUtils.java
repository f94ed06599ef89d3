// Stand-in for the PayU checkout UI's AnalyticsUtils (not served): logs the make-payment event to the in-memory analytics logger.
package com.payu.ui.model.utils;

import android.content.Context;

import com.payu.base.models.PaymentOption;
import com.payu.custombrowser.util.ViewFinder;

public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void logMakePaymentEvent(Context context, PaymentOption option) {
        logMakePaymentEvent(context, option, null, null);
    }

    public static void logMakePaymentEvent(Context context, PaymentOption option, Object offer, String paymentType) {
        ViewFinder.getAnalytics(context).log("Make Payment " + option.getClass().getSimpleName()
                + (paymentType == null ? "" : " " + paymentType));
    }
}
