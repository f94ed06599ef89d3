/*
 * Dialog button handler that cancels the dialog it belongs to and takes no other action.
 */
package com.raltarel.app.download.fragment;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
