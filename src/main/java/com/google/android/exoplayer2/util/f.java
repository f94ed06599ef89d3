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

import java.net.CookieManager;

public final class f implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public f(int kind, Object first, Object second, Object third) {
        this.a = kind;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void run() {
        // Kind 0 chains futures through Util.a. Any other kind needs the three objects cast below,
        // or the cast fails.
        switch (a) {
            case 0:
                ((SettableFuture) c).setFuture(Futures.transformAsync((ListenableFuture) b, (AsyncFunction) d, MoreExecutors.directExecutor()));
                return;
            default:
            {
                // Here Object b is the instance of DownloadVideoPlayerFragment
                // Here Object c is the instance of Handler
                // Here Object d is the instance of VideoPlayerBinding
                DownloadVideoPlayerFragment downloadFragment = (DownloadVideoPlayerFragment) b;
                Handler handler = (Handler) c;
                VideoPlayerBinding vpb = (VideoPlayerBinding) d;

                // Blocks the running thread for one second before building the callback, so
                // running this on the main thread would freeze the UI for that time.
                try{
                    Thread.sleep(1000);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                PlacerCallback placerCallback = new PlacerCallback(handler, vpb, downloadFragment);
                CookieManager cookieManager = DownloadVideoPlayerFragment.Companion.getCookieManager();
                // Goes through runIfAdded because the fragment's state can change during the
                // one-second sleep.
                downloadFragment.runIfAdded(placerCallback);
            }
        }
    }

}
