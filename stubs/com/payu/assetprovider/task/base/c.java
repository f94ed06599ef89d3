// Stand-in for PayU asset provider's async task engine (not served): runs the task's worker (a_2) as a
// future (b) on a background thread; the result is posted back to the main thread.
package com.payu.assetprovider.task.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class c {
    public enum a_2 { PENDING, RUNNING, FINISHED }

    /** A worker and the parameters it was started with. */
    public abstract static class b<P, R> implements Callable<R> {
        public P[] a;
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public volatile a_2 a = a_2.PENDING;
    /** Set when the worker failed. */
    public final AtomicBoolean b = new AtomicBoolean();
    /** Set when the worker started. */
    public final AtomicBoolean c_3 = new AtomicBoolean();
    public final Handler g = new Handler(Looper.getMainLooper());
    private final com.payu.assetprovider.task.base.a_2 worker = new com.payu.assetprovider.task.base.a_2(this);
    /** The worker's future; get() gives its result. */
    public final com.payu.assetprovider.task.base.b future = new com.payu.assetprovider.task.base.b(this, worker);

    public final c execute(Object... params) {
        worker.a = params;
        EXECUTOR.execute(future);
        return this;
    }

    /** Called on the main thread with the worker's result. */
    public void finish(Object result) {
        a = a_2.FINISHED;
    }
}
