/*
 * Sets the player fragment's dialogBinding field to null once the attached dialog is dismissed, so
 * the field does not outlive it.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class VideoPlayerDialogDismissListener implements DialogInterface.OnDismissListener {

    public final VideoPlayerFragment fragment;

    public VideoPlayerDialogDismissListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        fragment.dialogBinding = null;
    }
}
