/*
 * Runnable meant to sit on the fragment's handler, asking the display manager for
 * presentation-category displays on each run. When any are found it pauses the player and toasts
 * each display's id and name. If the fragment is still added, it also leaves fullscreen and pops
 * the navigation back stack. Reposting itself on the same handler turns it into a loop shared with
 * the fragment's lifecycle.
 */
package com.raltarel.app.download.fragment;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import com.google.android.exoplayer2.Player;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;



// Stops playback when a presentation display is attached; checks again every 5 seconds.
public final class PresentationDisplayChecker implements Runnable {
    public final DownloadVideoPlayerFragment fragment;

    public PresentationDisplayChecker(DownloadVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // requireActivity throws IllegalStateException once the fragment is detached, so each run
        // assumes the fragment is still attached to its activity.
        Display[] displays = ((DisplayManager) fragment.requireActivity().getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length != 0) {
            Player player = fragment.player;
            if (player != null) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            }
            if (displays.length != 0) {
                for (Display display : displays) {
                    ExtensionFunctionsKt.showShortToast(fragment.requireActivity(),
                            new StringBuilder("Presentation Display Id: ").append(display.getDisplayId())
                            .append("_Presentation Display Name: ").append(display.getName()).toString());
                }
            }
            // isAdded guards findNavController, which needs the fragment attached to a navigation
            // host.
            if (fragment.isAdded()) {
                // The fullscreen flag and the model's orientation are reset only after
                // exitFullscreen returns, the same order used when the watch timer finishes.
                if (fragment.fullscreen) {
                    fragment.exitFullscreen();
                    fragment.fullscreen = false;
                    ExoPlayerFragmentModel model = fragment.getModel();
                    if (model != null) {
                        model.setOrientation(false);
                    }
                }
                // Popping the back stack leaves the player screen, but the repost below still runs
                // afterwards.
                androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack();
            }
        }
        // The check repeats every 5000 ms whether or not a display was found. A null handler
        // ends the cycle after this run.
        Handler handler = fragment.handler;
        if (handler != null) {
            handler.postDelayed(this, 5000L);
        }
    }
}
