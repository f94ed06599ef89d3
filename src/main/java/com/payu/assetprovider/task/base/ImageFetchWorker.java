/*
 * Runs as the callable of an AsyncTaskEngine. It marks the task started and running, fetches image
 * details from its params, and posts a FinishTask to the owner's handler so finish receives the
 * outcome there. A run that reaches the fetch posts exactly once, whether it succeeds or fails.
 */
package com.payu.assetprovider.task.base;

import android.os.Binder;

import com.payu.assetprovider.model.ImageDetails;

/** Background work of a {@link AsyncTaskEngine}: fetches the image details and posts them to the task's handler. */
public final class ImageFetchWorker extends AsyncTaskEngine.WorkerRunnable<Object, Object> {
    /**
     * The owner task. Its started flag tells WorkerFuture whether this callable has started.
     */
    public final AsyncTaskEngine task;

    public ImageFetchWorker(AsyncTaskEngine task) {
        super();
        this.task = task;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // Stays null if the fetch throws, so the failure path posts null to finish.
        ImageDetails imageDetails = null;
        // Set first, so WorkerFuture.done() does not post a second result for a run that this callable
        // reports itself.
        this.task.started.set(true);
        if (!Thread.currentThread().isAlive()) {
            return null;
        }
        try {
            this.task.status = AsyncTaskEngine.Status.RUNNING;
            Object[] params = this.params;
            // Params are copied into a String[], and a non-String element throws
            // ArrayStoreException, which takes the failure path.
            imageDetails = com.payu.assetprovider.task.ImageFetchTask.fetchImage(java.util.Arrays.copyOf(params, params.length, String[].class));
            Binder.flushPendingCommands();
        } catch (Throwable error) {
            // On any failure task.failed is set and the error is rethrown. The finally still posts, with
            // null if the fetch itself threw.
            try {
                this.task.failed.set(true);
                // Rethrowing lets the caller of call() see the original error after failed is set.
                throw error;
            } finally {
                AsyncTaskEngine owner = this.task;
                owner.handler.post(new FinishTask(5, owner, imageDetails));
            }
        }
        // The normal path posts once and also returns the details as the future's result.
        AsyncTaskEngine owner = this.task;
        owner.handler.post(new FinishTask(5, owner, imageDetails));
        return imageDetails;
    }
}
