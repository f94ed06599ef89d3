/*
 * Decides whether a downloaded video can play: with no stored row it only closes the progress
 * dialog, with no time left or an incomplete download it shows a toast, and otherwise it opens the
 * player.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.raltarel.app.R
import com.raltarel.app.constant.dismissProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.room.table.DownloadVideoTable

class OpenVideoPlayer(
        private val table:         DownloadVideoTable?,
        private val data:          Layer3VideoData,
        private val fragment:      Layer3DataFragment,
    ) {
    suspend fun run() {
        dismissProgressDialog()
        if (table != null) {
            // Only "0" counts as no time left; "10" or "105" still play.
            if (data.remainingTime.isNotEmpty() && !data.remainingTime.equals("0", ignoreCase = true)) {
                // Only a fully downloaded file, percentage exactly 100, may play; 99 falls through
                // to the toast.
                if (table.percentage == 100) {
                    data.remainingTime.ifEmpty {
                        data.remainingTime = "0"
                    }
                    // The remaining time is parsed into a number and set on the row before the row
                    // itself goes to the player, so "105" becomes 105.
                    table.remainingTime = data.remainingTime.toLong()
                    val bundle = Bundle()
                    bundle.putParcelable("videoData", table)
                    // Bookmarks travel as a Gson JSON string under "bookMarkList" next to the
                    // parcelable row.
                    bundle.putString("bookMarkList", Gson().toJson(data.bookmark))
                    fragment.findNavController().navigate(R.id.action_layer3Data_to_downloadVideoPlayerFragment, bundle)
                } else {
                    showShortToast(fragment.requireActivity(), "Video is not download properly")
                }
            } else {
                showShortToast(fragment.requireActivity(), "No Time Left To Watch This Video..")
            }
        }
    }
}
