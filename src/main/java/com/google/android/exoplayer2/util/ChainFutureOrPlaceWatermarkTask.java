/*
 * Runnable that does one of two jobs chosen by kind. It either links a settable future to an
 * asynchronously transformed source future, or, after a one-second pause, hands a new
 * PlacerCallback built from a handler, a view binding and a download player fragment to that
 * fragment. The three object fields are cast in run(), so their types must match the kind given at
 * construction.
 */
package com.google.android.exoplayer2.util;

import android.os.Handler;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.raltarel.app.databinding.VideoPlayerBinding;
import com.raltarel.app.download.fragment.DownloadVideoPlayerFragment;
import com.raltarel.app.download.fragment.DownloadVideoPlayerFragment.PlacerCallback;

public final class ChainFutureOrPlaceWatermarkTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ChainFutureOrPlaceWatermarkTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Kind 0 chains futures as Util.transformFutureAsync does. Any other kind needs the three objects cast below,
        // or the cast fails.
        switch (kind) {
            // Kind 0 reads first as the source future, second as the SettableFuture to complete
            // and third as the AsyncFunction. With directExecutor the function runs on the thread
            // that completes first, or right here if it is already done. A failure of first passes
            // to second without calling third.
            case 0:
                ((SettableFuture) second).setFuture(Futures.transformAsync((ListenableFuture) first, (AsyncFunction) third, MoreExecutors.directExecutor()));
                return;
            default:
            {
                // Here Object first is the instance of DownloadVideoPlayerFragment
                // Here Object second is the instance of Handler
                // Here Object third is the instance of VideoPlayerBinding
                DownloadVideoPlayerFragment downloadFragment = (DownloadVideoPlayerFragment) first;
                Handler handler = (Handler) second;
                VideoPlayerBinding binding = (VideoPlayerBinding) third;

                // Blocks the running thread for one second before building the callback, so
                // running this on the main thread would freeze the UI for that time.
                try{
                    Thread.sleep(1000);
                }catch (Exception ex){
                    // An interrupt cuts the wait short. The trace is printed, and the callback is
                    // still built and run.
                    ex.printStackTrace();
                }
                PlacerCallback placerCallback = new PlacerCallback(handler, binding, downloadFragment);
                // Goes through runIfAdded because the fragment's state can change during the
                // one-second sleep.
                downloadFragment.runIfAdded(placerCallback);
            }
        }
    }

}
