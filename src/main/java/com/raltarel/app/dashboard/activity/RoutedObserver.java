package com.raltarel.app.dashboard.activity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Like SwitchedObserver: kind is kept but ignored, and each value goes straight to callback.
 */
public final class RoutedObserver implements Observer{
    public final int kind;
    public final Function1 callback;

    public RoutedObserver(int kind, Function1 callbackFunction) {
        this.kind = kind;
        callback = callbackFunction;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every kind forwards the value to its callback.
        callback.invoke(obj);
    }
}
