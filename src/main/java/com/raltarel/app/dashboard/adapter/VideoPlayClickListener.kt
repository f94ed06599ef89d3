/*
 * Handles a tap on a video row. The video is treated as expired when expireTill is a value other
 * than "" or "0" and it is below the current epoch milliseconds. An expired video only shows a
 * toast. Otherwise a progress dialog is shown and the video is routed by its percentage.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.model.layer3Model.Layer3VideoData

internal class VideoPlayClickListener(private val video: Layer3VideoData, private val adapter: VideoListAdapter, private val holder: VideoListAdapter.VideoViewHolder) : (View) -> Unit {

    override fun invoke(view: View) {
        // an empty or "0" expiry is not checked against the current time
        if (video.expireTill == "" || video.expireTill == "0") {
            showProgressDialog(adapter.activity)
            // Only a percentage of exactly 100 goes to onVideoAction as "Offline Play" with the
            // holder's position. Any other value, such as 99, goes to onVideoClick.
            if (video.percentage == 100) {
                adapter.listener.onVideoAction(video, "Offline Play", holder.absoluteAdapterPosition)
            } else {
                adapter.listener.onVideoClick(video)
            }
        } else if (System.currentTimeMillis() > video.expireTill.toLong()) {
            showShortToast(adapter.activity, "This Video Is Expired")
        } else {
            showProgressDialog(adapter.activity)
            if (video.percentage == 100) {
                adapter.listener.onVideoAction(video, "Offline Play", holder.absoluteAdapterPosition)
            } else {
                adapter.listener.onVideoClick(video)
            }
        }
    }
}
