/*
 * Sets the fragment's emiBinding field to null once the dialog this listener is attached to is
 * dismissed, so the field does not outlive that dialog.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class CourseDetailsDialogDismissListener implements DialogInterface.OnDismissListener {
    public final CourseDetailsFragment fragment;

    public CourseDetailsDialogDismissListener(CourseDetailsFragment courseDetailsFragment) {
        this.fragment = courseDetailsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        fragment.emiBinding = null;
    }
}
