/*
 * Sets the fragment's instructionBinding field to null once the popup this listener is attached to
 * is dismissed, so the field does not outlive that popup.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.DialogInterface;

public final class CourseDetailsPopupDismissListener implements DialogInterface.OnDismissListener {
    public final CourseDetailsFragment fragment;

    public CourseDetailsPopupDismissListener(CourseDetailsFragment courseDetailsFragment) {
        this.fragment = courseDetailsFragment;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        fragment.instructionBinding = null;
    }
}
