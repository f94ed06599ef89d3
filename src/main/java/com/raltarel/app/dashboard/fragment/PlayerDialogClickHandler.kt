package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlayerDialogClickHandler(
    private val exoPlayer: ExoPlayer,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // In any state but STATE_READY, playWhenReady is left as it was and
        // the dialog still closes.
        if (exoPlayer.playbackState == Player.STATE_READY) {
            exoPlayer.playWhenReady = true
        }
        dialog.dismiss()
        dialog.cancel()
    }
}
