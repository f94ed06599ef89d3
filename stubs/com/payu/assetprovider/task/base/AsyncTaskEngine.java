// Stand-in for PayU asset provider's async task engine (not served): runs the task's worker (ImageFetchWorker) as a
// future (WorkerFuture) on a background thread; the result is posted back to the main thread.
package com.payu.assetprovider.task.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AsyncTaskEngine {
    public enum Status { PENDING, RUNNING, FINISHED }

    /** A worker and the parameters it was started with. */
    public abstract static class WorkerRunnable<P, R> implements Callable<R> {
        public P[] params;
    }

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public volatile Status status = Status.PENDING;
    /** Set when the worker failed. */
    public final AtomicBoolean failed = new AtomicBoolean();
    /** Set when the worker started. */
    public final AtomicBoolean started = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageFetchWorker worker = new ImageFetchWorker(this);
    /** The worker's future; get() gives its result. */
    public final WorkerFuture future = new WorkerFuture(this, worker);

    public final AsyncTaskEngine execute(Object... params) {
        worker.params = params;
        EXECUTOR.execute(future);
        return this;
    }

    /** Called on the main thread with the worker's result. */
    public void finish(Object result) {
        status = Status.FINISHED;
    }
}
