/*
 * Dialog button listener that cancels its own dialog, whichever button id was clicked.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
