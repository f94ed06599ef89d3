/*
 * Click listener that lets one click through per interval across every instance, because the
 * enabled flag is static. The first click clears the flag and posts the shared reenableRunnable on
 * the clicked view after intervalMillis. Clicks arriving before then are dropped, not queued. When
 * developer options are on, a toast is shown instead of running the action.
 */
package com.raltarel.app.constant;

import android.view.View;

import com.raltarel.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DebouncedClickListener implements View.OnClickListener {
    public static boolean enabled = true;
    public static final ReenableClicksTask reenableRunnable = new ReenableClicksTask();

    public final long intervalMillis;
    public final Function1<View, Unit> onClick;

    public DebouncedClickListener(long intervalMillis, Function1<? super View, Unit> onClick) {
        super();
        this.intervalMillis = intervalMillis;
        this.onClick = (Function1<View, Unit>) onClick;
    }

    @Override
    public final void onClick(View view) {
        if (enabled) {
            enabled = false;
            // The delay is posted before the developer-options check, so a blocked click still
            // starts the waiting period.
            view.postDelayed(reenableRunnable, intervalMillis);

            if (ExtensionFunctionsKt.isDeveloperOptionsEnabled(view.getContext())) {
                ExtensionFunctionsKt.showShortToast(view.getContext(), view.getContext().getString(R.string.developerOption));
                return;
            } else
                onClick.invoke(view);
        }
    }
}
