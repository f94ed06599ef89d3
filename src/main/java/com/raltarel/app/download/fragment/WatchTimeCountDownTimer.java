/*
 * Countdown tied to a download player fragment. Each tick writes the remaining whole seconds into
 * two model fields and shows the formatted time in the remain-time label. The finish callback
 * zeroes the label, leaves fullscreen if needed, stops playback and shows a toast.
 */
package com.raltarel.app.download.fragment;

import android.widget.TextView;

import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.constant.PausableCountDown;
import com.raltarel.app.constant.PlaybackUtils;
import com.raltarel.app.model.player.ExoPlayerFragmentModel;



// Counts down the remaining watch time and stops playback when it runs out.
public final class WatchTimeCountDownTimer extends PausableCountDown {
    public final DownloadVideoPlayerFragment fragment;

    public WatchTimeCountDownTimer(DownloadVideoPlayerFragment fragment, long millisInFuture) {
        super(millisInFuture);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ExoPlayerFragmentModel exoPlayerFragmentModel = fragment.getModel();
        if (exoPlayerFragmentModel != null) {
            // Integer division truncates, e.g. 5999 ms left is stored as 5 seconds in both fields.
            exoPlayerFragmentModel.setLeftTime(millisUntilFinished / 1000);
        }
        ExoPlayerFragmentModel model = fragment.getModel();
        if (model != null) {
            model.setTotalremaningtimevalue(millisUntilFinished / 1000);
        }
        TextView remainTime = fragment.binding.remainTime;
        StringBuilder builder = new StringBuilder("Remain Time : ");
        // The label is formatted from the full millisecond value by PlaybackUtils, not from the
        // truncated seconds above.
        remainTime.setText(builder.append(PlaybackUtils.formatHoursMinutesSeconds(millisUntilFinished)).toString());
    }

    @Override
    public final void onFinish() {
        // The zero text is written here directly instead of relying on a final tick.
        this.fragment.binding.remainTime.setText("Remain Time : 00:00:00");
        // Fullscreen is exited before stopPlayback, and the flag and model orientation are reset
        // so the fragment's state matches the normal layout.
        if (this.fragment.fullscreen) {
            this.fragment.exitFullscreen();
            this.fragment.fullscreen = false;
            ExoPlayerFragmentModel exoPlayerFragmentModel = this.fragment.getModel();
            if (exoPlayerFragmentModel != null) {
                exoPlayerFragmentModel.setOrientation(false);
            }
        }
        this.fragment.stopPlayback();
        // requireActivity throws if the fragment has detached by the time the countdown ends.
        ExtensionFunctionsKt.showShortToast(this.fragment.requireActivity(), "Your Watched Time Has Been Expired");
    }
}
