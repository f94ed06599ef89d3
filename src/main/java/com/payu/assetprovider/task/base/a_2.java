package com.payu.assetprovider.task.base;

import android.os.Binder;

import com.google.android.exoplayer2.audio.g;
import com.payu.assetprovider.model.ImageDetails;

/** Background work of a {@link c}: fetches the image details and posts them to the task's handler. */
public final class a_2 extends c.b<Object, Object> {
    /**
     * The owner task. Its c_3 flag tells b whether this callable has started.
     */
    public final c b;

    public a_2(c task) {
        super();
        this.b = task;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ImageDetails imageDetails = null;
        // Set first, so b.done() does not post a second result for a run that this callable
        // reports itself.
        this.b.c_3.set(true);
        if (!Thread.currentThread().isAlive()) {
            return null;
        }
        try {
            this.b.a = c.a_2.RUNNING;
            Object[] params = this.a;
            imageDetails = com.payu.assetprovider.task.ImageFetchTask.fetchImage(java.util.Arrays.copyOf(params, params.length, String[].class));
            Binder.flushPendingCommands();
        } catch (Throwable error) {
            // On any failure b.b is set and the error is rethrown. The finally still posts, with
            // null if the fetch itself threw.
            try {
                this.b.b.set(true);
                throw error;
            } finally {
                c owner = this.b;
                owner.g.post(new g(5, owner, imageDetails));
            }
        }
        // The normal path posts once and also returns the details as the future's result.
        c owner = this.b;
        owner.g.post(new g(5, owner, imageDetails));
        return imageDetails;
    }
}
