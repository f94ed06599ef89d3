package com.raltarel.app.dashboard.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import com.raltarel.app.model.layer3Model.Layer3VideoData

/**
 * On click, opens the video's fileUrl with an ACTION_VIEW intent started from the adapter's
 * activity, so the system chooses an app that can handle the link.
 */
internal class Layer3VideoOpenFileClick(
    private val video: Layer3VideoData,
    private val adapter: Layer3VideoAdapter,
) : (View) -> Unit {
    override fun invoke(it: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this.video.fileUrl))
        this.adapter.activity.startActivity(intent)
    }
}
