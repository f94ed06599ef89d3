/*
 * Holds a form's mobile field, submit button and contact-type spinner, taken from constructor
 * arguments.
 */
package com.raltarel.app.databinding;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

public final class ContactFormBinding {
    @NonNull
    public final EditText mobileField;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final Spinner contactTypeSpinner;


    /**
     * The root view is accepted but not stored; the second argument fills mobileField and the
     * fourth fills contactTypeSpinner.
     */
    public ContactFormBinding(@NonNull NestedScrollView rootView,
                                  @NonNull EditText confirmPasswordLayout,
                                  @NonNull AppCompatButton submitButton,
                                  @NonNull Spinner authTypeSpinner) {

        this.mobileField = confirmPasswordLayout;
        this.submitButton = submitButton;
        this.contactTypeSpinner = authTypeSpinner;
    }

}
