/*
 * Holds a registration form's input fields and an AppCompatButton, each stored from the
 * constructor argument of the same name. No inflation or lookup happens here.
 */
package com.raltarel.app.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

public final class RegistrationFormBinding {
    @NonNull
    public final EditText confirmPasswordLayout;

    @NonNull
    public final EditText emailLayout;

    @NonNull
    public final EditText confirmPasswordField;

    @NonNull
    public final EditText emailField;

    @NonNull
    public final EditText mobileField;

    /**
     * Typed as AppCompatButton, so code reading nameField gets a button, not an EditText.
     */
    @NonNull
    public final AppCompatButton nameField;

    /**
     * rootView is accepted but not kept, so this binding offers no getRoot and the caller must
     * hold on to the root itself.
     */
    public RegistrationFormBinding(@NonNull NestedScrollView rootView,
                                  @NonNull EditText confirmPasswordLayout,
                                  @NonNull EditText emailLayout,
                                  @NonNull EditText confirmPasswordField,
                                  @NonNull EditText emailField,
                                  @NonNull EditText mobileField,
                                  @NonNull AppCompatButton nameField) {

        this.confirmPasswordLayout = confirmPasswordLayout;
        this.emailLayout = emailLayout;
        this.confirmPasswordField = confirmPasswordField;
        this.emailField = emailField;
        this.mobileField = mobileField;
        this.nameField = nameField;
    }

}
