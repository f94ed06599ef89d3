/*
 * Wraps an ImageFetchWorker in a FutureTask bound to its AsyncTaskEngine. Once the task completes
 * or is cancelled, it hands the outcome to the engine's handler as a FinishTask. The engine's
 * started flag is state shared with the callable, and it decides whether this future or the
 * callable does the posting.
 */
package com.payu.assetprovider.task.base;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** Future that, when done, posts the result to the owning task's handler unless its callable already started. */
public final class WorkerFuture extends FutureTask<Object> {
    /**
     * Read only in done(), for its started flag and its handler; fixed at construction.
     */
    public final AsyncTaskEngine task;

    public WorkerFuture(AsyncTaskEngine task, ImageFetchWorker callable) {
        // The worker is what run() executes, and done() sees its return value through get().
        super(callable);
        this.task = task;
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        // get() does not block here, because done() runs only after completion or cancellation.
        try {
            AsyncTaskEngine owner = this.task;
            Object result = get();
            // A started callable has already posted, so posting only while started is false gives the
            // owner one post either way.
            if (!owner.started.get()) {
                owner.handler.post(new FinishTask(5, owner, result));
            }
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            // The cause is rethrown unchecked out of done(). It escapes this future's run on the
            // executing thread after the callable has already posted.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException ignored) {
            // Cancelled before the callable began, so the owner is still sent null.
            AsyncTaskEngine owner = this.task;
            if (!owner.started.get()) {
                owner.handler.post(new FinishTask(5, owner, null));
            }
        }
    }
}
