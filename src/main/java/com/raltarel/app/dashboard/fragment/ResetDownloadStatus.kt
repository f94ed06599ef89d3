/*
 * Resets one adapter row to 0 percent and "Download" status, only when position is not negative.
 * It copies the list and the row, so submitList receives a new list.
 */
package com.raltarel.app.dashboard.fragment

import com.raltarel.app.model.layer3Model.Layer3VideoData

class ResetDownloadStatus(
    private val position: Int,
    private val fragment: Layer3DataFragment,
    private val index: Int
) {
    suspend fun run() {
        if (position > -1) {
            val currentList = ArrayList(fragment.videoAdapter!!.currentList)
            val updated = currentList[index].copy(percentage = 0, videoStatus = "Download")
            currentList[index] = updated
            fragment.videoAdapter!!.submitList(currentList)
        }
    }
}
