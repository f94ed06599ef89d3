/*
 * Counts down the allowed watch time for the player fragment. On each tick it writes the remaining
 * whole seconds to the model and shows them as hours, minutes and seconds. When time runs out it
 * leaves fullscreen, calls toggleFullscreen and tells the user the time has expired.
 */
package com.raltarel.app.dashboard.fragment;

import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.constant.PausableCountDown;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;

public final class WatchTimeCountDownTimer extends PausableCountDown {
    public final VideoPlayerFragment fragment;

    public WatchTimeCountDownTimer(long millisInFuture, VideoPlayerFragment videoPlayerFragment) {
        super(millisInFuture);
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ExoPlayerFragmentModel model = fragment.playerModel;
        if (model != null) {
            // Integer division drops the fraction, so 65,999 ms left is stored as 65 seconds.
            model.setLeftTime(millisUntilFinished / 1000);
        }

        model = fragment.playerModel;
        if (model != null) {
            model.setTotalremaningtimevalue(millisUntilFinished / 1000);
        }

        fragment.binding.remainingTimeText.setText("Remain Time : " + PlaybackUtils.formatHoursMinutesSeconds(millisUntilFinished));
    }


    @Override
    public final void onFinish() {
        fragment.binding.remainingTimeText.setText("Remain Time : 00:00:00");

        // The fullscreen flags are cleared before toggleFullscreen is called, so it always runs
        // from the non-fullscreen state.
        if (fragment.isFullscreen) {

            fragment.exitFullscreen();
            fragment.isFullscreen = false;
            fragment.showFullscreenButtons = false;
            ExoPlayerFragmentModel model = fragment.playerModel;
            if (model != null) {
                model.setOrientation(false);
            }

        }

        fragment.toggleFullscreen();
        ExtensionFunctionsKt.showShortToast(fragment.requireActivity(), "Your Watched Time Has Been Expired");
    }
}
