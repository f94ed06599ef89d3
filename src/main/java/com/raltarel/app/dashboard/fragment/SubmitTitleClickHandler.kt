/*
 * Saves a bookmark at the player's current position, using the title typed into the dialog, and
 * then closes the dialog; a blank title only shows a toast.
 */
package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.google.android.exoplayer2.ExoPlayer
import com.raltarel.app.databinding.DialogBinding
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast

class SubmitTitleClickHandler(
    private val dialogBinding: DialogBinding,
    private val fragment: VideoPlayerFragment,
    private val exoPlayer: ExoPlayer,
    private val dialog: Dialog
): (View) -> Unit {
    override fun invoke(it: View) {
        val title =
            (dialogBinding.infoIcon as EditText).text.toString().trim()
        // The title is trimmed first, so a title made only of spaces counts as empty and the
        // dialog stays open.
        if (title.length > 0) {
            fragment.pendingBookmarkIndex = -1
            hideKeyboard(fragment.requireActivity())
            showProgressDialog(fragment.requireActivity())
            // The position is formatted from milliseconds by PlaybackUtils, the title is read and
            // trimmed again, and a missing video id is sent as an empty string.
            fragment.apiClient.setVideoBookmark(
                fragment.userKey,
                fragment.playerModel?.layer3VideoData?.id
                    ?: "", "",
                PlaybackUtils.formatDurationMillis(exoPlayer.currentPosition),
                (dialogBinding.infoIcon as EditText).text.toString().trim(),
                "1"
            )
            dialog.dismiss()
            dialog.cancel()
        } else {
            showShortToast(fragment.requireActivity(), "Please Add Title")
        }
    }
}
