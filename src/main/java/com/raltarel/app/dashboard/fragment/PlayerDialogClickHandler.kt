package com.raltarel.app.dashboard.fragment

import android.app.Dialog
import android.view.View
import com.google.android.exoplayer2.ExoPlayer

class PlayerDialogClickHandler(
    private val exoPlayer: ExoPlayer,
    private val dialog: Dialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        // 3 is ExoPlayer's STATE_READY. In any other state, playWhenReady is left as it was and
        // the dialog still closes.
        if (exoPlayer.playbackState == 3) {
            exoPlayer.playWhenReady = true
        }
        dialog.dismiss()
        dialog.cancel()
    }
}
