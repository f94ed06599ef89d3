/*
 * Adapts a Kotlin one-argument function into a LiveData Observer. Each new value is handed on
 * uncast, and the function's result is dropped.
 */
package com.raltarel.app.dashboard.activity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Passes every value to callback. kind is stored, but onChanged never reads it.
 */
public final class CallbackObserver implements Observer{
    public final int kind;
    public final Function1 callback;

    public CallbackObserver(int kind, Function1 callbackFunction) {
        this.kind = kind;
        callback = callbackFunction;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every kind forwards the value to its callback.
        callback.invoke(obj);
    }
}
