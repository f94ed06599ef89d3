/*
 * Polls the system for presentation-category displays. While any such display is attached, it
 * stops the player, shows each display's id and name as a toast, leaves fullscreen and pops the
 * video screen off the navigation back stack. The runnable reposts itself on the fragment's
 * handler, so polling goes on for as long as that handler is set.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

import com.google.android.exoplayer2.Player;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;

/**
 * Pauses playback and leaves the player while a presentation display is attached;
 * re-checks every 5 seconds.
 */
public final class DisplayPollingRunnable implements Runnable {
    public final VideoPlayerFragment fragment;

    public DisplayPollingRunnable(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void run() {

        VideoPlayerFragment playerFragment = fragment;
        // Asking only for DISPLAY_CATEGORY_PRESENTATION leaves out the built-in screen; an empty
        // array means no such display is attached.
        Display[] presentationDisplays = ((DisplayManager) playerFragment.requireActivity().getSystemService(Context.DISPLAY_SERVICE)).getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

        if (!(presentationDisplays.length == 0)) {
            Player player = playerFragment.exoPlayer;
            if (player != null) {
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            }

            if (!(presentationDisplays.length == 0)) {
                for (Display display : presentationDisplays) {
                    ExtensionFunctionsKt.showShortToast(playerFragment.requireActivity(), "Presentation Display Id: " + display.getDisplayId() + "_Presentation Display Name: " + display.getName());
                }
            }

            if (playerFragment.isAdded()) {
                // The fragment's fullscreen flag and the model's orientation flag are reset before
                // the pop, so neither is left set after the player closes.
                if (playerFragment.isFullscreen) {
                    playerFragment.exitFullscreen();
                    playerFragment.isFullscreen = false;
                    ExoPlayerFragmentModel model = playerFragment.playerModel;
                    if (model != null) {
                        model.setOrientation(false);
                    }
                }
                androidx.navigation.fragment.NavHostFragment.findNavController(playerFragment).popBackStack();
            }
        }

        Handler handler = fragment.handler;
        if (handler != null) {
            // Reposting happens on every run, with or without a display, so a null handler is what
            // ends the loop here.
            handler.postDelayed(this, 5000L);
        }
    }
}
