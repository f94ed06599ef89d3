package com.raltarel.app.dashboard.fragment;

import android.webkit.ValueCallback;

/**
 * Discards the JavaScript result, since seek_to returns nothing the caller uses.
 */
public final class JsIgnoringCallback implements ValueCallback {

    public JsIgnoringCallback() {
    }

    @Override
    public final void onReceiveValue(Object value) {
        String it = (String) value;
    }
}
