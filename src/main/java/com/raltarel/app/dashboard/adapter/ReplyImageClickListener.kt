/*
 * Click handler for a reply image. It opens queryReplyImage through PlaybackUtils.openWithChooser
 * using the adapter's context. An empty value is ignored.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.model.HelpSupportReplay

internal class ReplyImageClickListener(private val replay: HelpSupportReplay, private val adapter: HelpSupportReplyAdapter) : (View) -> Unit {

    override fun invoke(view: View) {
        if (replay.queryReplyImage.isNotEmpty()) {
            PlaybackUtils.openWithChooser(adapter.context, replay.queryReplyImage)
        }

    }
}
