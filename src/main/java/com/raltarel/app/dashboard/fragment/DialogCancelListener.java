/*
 * Responds to a cancel by calling cancel and then dismiss on the same dialog, so it ends closed.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public DialogCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface d) {
        d.cancel();
        d.dismiss();
    }
}
