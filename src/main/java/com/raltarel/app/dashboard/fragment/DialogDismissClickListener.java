/*
 * Closes the dialog whatever button was pressed, since the button index is ignored.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
