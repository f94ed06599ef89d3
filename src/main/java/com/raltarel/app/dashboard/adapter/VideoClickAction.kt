/*
 * Decides what a tap on a video's action button does, based on the video's expiry and download
 * percentage. An empty or "0" expireTill means no expiry. Otherwise expireTill is parsed as epoch
 * milliseconds, and a time already passed only shows a toast. A video at 100 percent sends "Delete
 * Video", and any other percentage sends the adapter's download string, each with the holder's
 * position at tap time.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.model.layer3Model.Layer3VideoData

class VideoClickAction(
    val videoData: Layer3VideoData,
    val adapter: VideoListAdapter,
    val holder: VideoListAdapter.VideoViewHolder
): (View) -> Unit{
    override fun invoke(p1: View) {
        if (videoData.expireTill == "" || videoData.expireTill == "0") {
            if (videoData.percentage == 100) {
                adapter.listener.onVideoAction(videoData, "Delete Video", holder.absoluteAdapterPosition)
            } else {
                adapter.listener.onVideoAction(videoData, adapter.download, holder.absoluteAdapterPosition)
            }
        } else {
            // toLong throws for a non-numeric expireTill. A time equal to now does not count as
            // expired.
            if (System.currentTimeMillis() > videoData.expireTill.toLong())
                adapter.activity.showShortToast("This Video Is Expired")
            else {
                if (videoData.percentage == 100) {
                    adapter.listener.onVideoAction(videoData, "Delete Video", holder.absoluteAdapterPosition)
                } else {
                    adapter.listener.onVideoAction(videoData, adapter.download, holder.absoluteAdapterPosition)
                }
            }
        }
    }
}
