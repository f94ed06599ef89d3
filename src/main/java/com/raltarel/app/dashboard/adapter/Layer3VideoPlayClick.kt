package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.model.layer3Model.Layer3VideoData

/**
 * On click, shows a progress dialog on the adapter's activity and then hands the bound video to
 * the adapter listener's onVideoClick.
 */
internal class Layer3VideoPlayClick(
    private val adapter: Layer3VideoAdapter,
    private val video: Layer3VideoData,
) : (View) -> Unit {
    override fun invoke(it: View) {
        showProgressDialog(this.adapter.activity)
        this.adapter.listener.onVideoClick(this.video)
    }
}
