// Stand-in for the PayU custom browser's analytics helper (not served): logs one event to the in-memory logger.
package com.payu.custombrowser.util;

import android.content.Context;

public final class AnalyticsHelper {
    private AnalyticsHelper() {}

    /** Logs the event's name and its values, in the caller's order. */
    public static void logEvent(Context context, String name, String v1, String v2, String v3, String v4, String v5, String v6, String v7) {
        ViewFinder.getAnalytics(context).log(String.join("|", name, v1, v2, v3, v4, v5, v6, v7));
    }
}
