/*
 * Handles the update dialog's Cancel button by dismissing the dialog first and then finishing the
 * activity passed in at construction, which closes that screen.
 */
package com.raltarel.app.splash;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The update dialog's Cancel, which closes the dialog and the screen.
 */
public final class UpdateCancelListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public UpdateCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
