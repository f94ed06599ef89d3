/*
 * Closes the dialog on a click by dismissing and then cancelling it, whatever button was pressed.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class VideoDialogOkListener implements DialogInterface.OnClickListener {

    public VideoDialogOkListener() {
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        d.dismiss();
        d.cancel();
    }
}
