package com.raltarel.app.download.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.raltarel.app.R
import com.raltarel.app.databinding.VideoPlayerBinding
import com.raltarel.app.room.table.DownloadVideoTable

/** The list the fragment shows, or an empty list before the first one has loaded. */
internal val DownloadedVideoFragment.videos: List<DownloadVideoTable>
    get() = getVideos() ?: emptyList()

/** Shows msg in a short toast. */
internal fun Context.showShortToast(msg: String) {
    com.raltarel.app.constant.showShortToast(this, msg)
}

/** Dismisses the shared progress dialog if it is showing. */
internal fun Activity.dismissProgressDialog() {
    com.raltarel.app.constant.dismissProgressDialog()
}

/** The watermark text over the player. */
internal val VideoPlayerBinding.floatingTextNew: TextView
    get() = floatingText

/** The button that adds a bookmark. */
internal val VideoPlayerBinding.btnBookmarkFab: FloatingActionButton
    get() = bookmarkFab

internal val VideoPlayerBinding.root: RelativeLayout
    get() = rootView

/**
 * Binds the views of fragment_download_video_player; throws NullPointerException naming the first
 * view that is missing.
 */
internal fun bindVideoPlayer(view: View): VideoPlayerBinding {
    fun <T : View> find(id: Int): T = view.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    return VideoPlayerBinding(
        view as RelativeLayout,
        find(R.id.btnBookmarkFab),
        find(R.id.exoPlayer),
        find(R.id.floatingTextNew),
        find(R.id.progressBar),
        find(R.id.recyclerView),
        find(R.id.remainTime),
        find(R.id.rootNew)
    )
}
