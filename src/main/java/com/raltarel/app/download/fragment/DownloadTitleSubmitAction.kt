/*
 * Handles a click in the bookmark dialog. If a title was typed, it clears the fragment's editing
 * index, shows progress, sends a bookmark at the player's current position and closes the dialog;
 * otherwise it only shows a toast.
 */
package com.raltarel.app.download.fragment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.google.android.exoplayer2.ExoPlayer
import com.raltarel.app.constant.PlaybackUtils.formatDurationMillis
import com.raltarel.app.constant.hideKeyboard
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.constant.showShortToast
import com.raltarel.app.databinding.DialogBinding

class DownloadTitleSubmitAction(
    private val binding: DialogBinding,
    private val fragment: DownloadVideoPlayerFragment,
    private val player: ExoPlayer,
    private val dialog: Dialog,
) : (View) -> Unit {

    override fun invoke(p1: View) {
        // Input that is empty or only whitespace goes to the toast branch.
        if ((binding.infoIcon as EditText).text.toString().trim().length > 0) {
            fragment.editingBookmarkIndex=-1
            hideKeyboard(fragment.requireActivity())
            showProgressDialog(fragment.requireActivity())
            // The videoId falls back to an empty string when the model or its table is null.
            fragment.apiClient.setVideoBookmark(fragment.userId,fragment.model?.downloadVideoTable?.videoId?: "", "", formatDurationMillis(player.currentPosition),(binding.infoIcon as EditText).text.toString().trim(),
              "1")
            dialog.dismiss()
            dialog.cancel()
        } else {
            showShortToast(fragment.requireActivity(), "Please Add Title")
        }
    }
}
