/*
 * Holds the views of the help-desk query form. They are passed in through the public constructor
 * rather than looked up by id, so whoever builds the class decides which views fill each field.
 */
package com.raltarel.app.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * The new-query form (fragment_add_help_desk): description, query type, subject and submit button.
 */
public final class FragmentAddHelpDeskBinding {
    /**
     * root is the scrolling container that wraps the whole form.
     */
    @NonNull public final NestedScrollView root;
    @NonNull public final EditText descVal;
    @NonNull public final Spinner spinnerType;
    @NonNull public final Button submitBtn;
    @NonNull public final EditText title;

    public FragmentAddHelpDeskBinding(@NonNull NestedScrollView root, @NonNull EditText descVal, @NonNull Spinner spinnerType,
            @NonNull Button submitBtn, @NonNull EditText title) {
        this.root = root;
        this.descVal = descVal;
        this.spinnerType = spinnerType;
        this.submitBtn = submitBtn;
        this.title = title;
    }
}
