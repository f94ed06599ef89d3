package com.google.android.exoplayer2.audio;

import com.payu.assetprovider.task.base.c;

/** App code under an R8 name: kind 5 hands an asset task's result to the task on the main thread. */
public final class g implements Runnable {
    private final int kind;
    private final Object task;
    private final Object result;

    public g(int kind, Object task, Object result) {
        this.kind = kind;
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((c) task).finish(result);
        }
    }
}
