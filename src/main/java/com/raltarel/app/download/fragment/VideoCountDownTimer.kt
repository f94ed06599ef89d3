package com.raltarel.app.download.fragment

import com.raltarel.app.R
import com.raltarel.app.constant.PausableCountDown
import com.raltarel.app.constant.PlaybackUtils

/**
 * Counts down the watch time left for a downloaded video while it plays, keeps the model's
 * remaining time (in whole seconds) and the on-screen label up to date, and stops playback when
 * the time runs out.
 */
class VideoCountDownTimer(
    private val fragment: DownloadVideoPlayerFragment,
    millisInFuture: Long
) : PausableCountDown(millisInFuture) {

    override fun onTick2(millisUntilFinished: Long) {
        fragment.model?.leftTime = millisUntilFinished / 1000
        fragment.model?.totalremaningtimevalue = millisUntilFinished / 1000
        fragment.binding?.remainTime?.text =
            fragment.getString(R.string.remain_time, PlaybackUtils.formatHoursMinutesSeconds(millisUntilFinished))
    }

    override fun onFinish2() {
        fragment.model?.leftTime = 0L
        fragment.model?.totalremaningtimevalue = 0L
        fragment.binding?.remainTime?.text = fragment.getString(R.string.remain_time, "00:00:00")
        fragment.player?.playWhenReady = false
        if (fragment.isAdded) {
            fragment.requireContext().showShortToast(fragment.getString(R.string.watch_time_expired))
        }
    }
}
