package com.payu.custombrowser;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * App code under an R8 name: the update dialog's Cancel, which closes the dialog and the screen.
 */
public final class l implements DialogInterface.OnClickListener {
    private final Activity activity;

    public l(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
