package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.raltarel.app.constant.DebouncedClickListener;

/**
 * App code under an R8 name: re-enables DebouncedClickListener clicks when the interval ends.
 */
public final class a_2 implements Runnable {
    public a_2(int kind) {
    }

    @Override
    public void run() {
        DebouncedClickListener.enabled = true;
    }
}
