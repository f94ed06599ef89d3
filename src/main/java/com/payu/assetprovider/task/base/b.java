package com.payu.assetprovider.task.base;

import com.google.android.exoplayer2.audio.g;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** Future that, when done, posts the result to the owning task's handler unless its callable already started. */
public final class b extends FutureTask<Object> {
    public final c a;

    public b(c task, a_2 callable) {
        super(callable);
        this.a = task;
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        // get() does not block here, because done() runs only after completion or cancellation.
        try {
            c owner = this.a;
            Object result = get();
            // A started callable has already posted, so posting only while c_3 is false gives the
            // owner one post either way.
            if (!owner.c_3.get()) {
                owner.g.post(new g(5, owner, result));
            }
        } catch (InterruptedException ignored) {
        } catch (ExecutionException e) {
            // The cause is rethrown unchecked out of done(). It escapes this future's run on the
            // executing thread after the callable has already posted.
            throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
        } catch (CancellationException ignored) {
            // Cancelled before the callable began, so the owner is still sent null.
            c owner = this.a;
            if (!owner.c_3.get()) {
                owner.g.post(new g(5, owner, null));
            }
        }
    }
}
