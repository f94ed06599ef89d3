package com.raltarel.app.download.fragment;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import com.google.android.exoplayer2.Player;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;

import java.net.CookieManager;

import support.common.text.builder.factory.StringBuilderFactory;

// Stops playback when a presentation display is attached; checks again every 5 seconds.
public final class PresentationDisplayChecker implements Runnable {
    public final DownloadVideoPlayerFragment fragment;

    public PresentationDisplayChecker(DownloadVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DownloadVideoPlayerFragment fragment = this.fragment;
        CookieManager manager = DownloadVideoPlayerFragment.cookieManager;
        // Only presentation-category displays count. An empty array leaves playback alone and just
        // schedules the next check.
        Display[] displays = ((DisplayManager) fragment.requireActivity().getSystemService("display"))
                .getDisplays("android.hardware.display.category.PRESENTATION");
        if (displays.length != 0) {
            Player player = fragment.player;
            if (player != null) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            }
            if (displays.length != 0) {
                for (Display display : displays) {
                    // One toast per attached display, showing its id and name.
                    ExtensionFunctionsKt.showToast(fragment.requireActivity(),
                            StringBuilderFactory.create("Presentation Display Id: ").append(display.getDisplayId())
                            .append("_Presentation Display Name: ").append(display.getName()).toString());
                }
            }
            if (fragment.isAdded()) {
                if (fragment.isFullScreen) {
                    // Fullscreen is left first. The flag and the model orientation are reset
                    // together so the three stay in step.
                    fragment.exitFullScreen();
                    fragment.isFullScreen = false;
                    ExoPlayerFragmentModel model = fragment.playerModel;
                    if (model != null) {
                        model.setOrientation(false);
                    }
                }
                com.payu.olamoney.utils.a_2.h(fragment).l();
            }
        }
        // The check repeats every 5000 ms whether or not a display was found. A null castHandler
        // ends the cycle after this run.
        Handler handler = this.fragment.castHandler;
        if (handler != null) {
            handler.postDelayed(this, 5000L);
        }
    }
}
