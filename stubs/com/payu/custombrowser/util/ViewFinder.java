// Stand-in for PayU custom browser's view utilities (not served): drawable to bitmap, its debug log and its analytics logger.
package com.payu.custombrowser.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class ViewFinder {
    private ViewFinder() {}

    private static final com.payu.payuanalytics.analytics.model.PayUAnalytics ANALYTICS =
            new com.payu.payuanalytics.analytics.model.PayUAnalytics();

    /** The browser's debug log: off in this build. */
    public static void debugLog() {
    }

    /** The one analytics logger of the process. */
    public static com.payu.payuanalytics.analytics.model.BaseAnalytics getAnalytics(android.content.Context context) {
        return ANALYTICS;
    }

    /** Draws the drawable at its own size, or 1x1 for a drawable without one (a solid colour). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
