/*
 * Clears the fragment's active-dialog reference whenever the dialog is dismissed, so the fragment
 * no longer holds a dialog that is gone.
 */
package com.raltarel.app.download.fragment;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DownloadVideoPlayerFragment fragment;

    public DialogDismissListener(DownloadVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.activeDialog = null;
    }
}
