/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value straight to the
 * callback.
 */
package com.raltarel.app.dashboard.fragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LambdaObserver implements Observer {

    public final int type;

    public final Function1 callback;

    public LambdaObserver(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {

        // Every branch makes the same call, so the type tag does not change how a value is
        // handled.
        switch (type) {
            case 0:
                callback.invoke(value);
                break;
            case 1:
                callback.invoke(value);
                break;
            default:
                callback.invoke(value);
                break;
        }
    }
}
