/*
 * Closes the dialog on click. If the player is ready, playback resumes first; in any other state
 * playWhenReady is left as it was.
 */
package com.raltarel.app.download.fragment

import android.app.Dialog
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlayerDismissAction(private val player: ExoPlayer, private val dialog: Dialog) : (View) -> Unit{
    override fun invoke(p1: View) {
        if (player.playbackState == Player.STATE_READY) {
            player.playWhenReady = true
        }
        dialog.dismiss()
        dialog.cancel()
    }
}
