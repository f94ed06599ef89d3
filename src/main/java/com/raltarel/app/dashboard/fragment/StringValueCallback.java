/*
 * Receives a JavaScript evaluation result and casts it to String without doing anything further
 * with it.
 */
package com.raltarel.app.dashboard.fragment;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback {
    public StringValueCallback() {
    }

    @Override
    public final void onReceiveValue(Object value) {
        String it = (String)value;
    }
}
