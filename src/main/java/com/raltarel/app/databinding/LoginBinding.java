package com.raltarel.app.databinding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

/**
 * A view binding class holding the views of a layout.
 */
public final class LoginBinding {
  /**
   * The EditText for the dontAccountText.
   */
  @NonNull
  public final EditText dontAccountText;

  /**
   * The EditText for the etMobile.
   */
  @NonNull
  public final EditText mobileInput;

  /**
   * The TextView for the etPassword.
   */
  @NonNull
  public final TextView passwordInput;

  /**
   * The AppCompatButton for the forgetpasswordTV.
   */
  @NonNull
  public final AppCompatButton forgotPasswordButton;

  /**
   * The TextView for the iconEmailPhone.
   */
  @NonNull
  public final TextView emailPhoneIcon;

  /**
   * The TextView for the line.
   */
  @NonNull
  public final TextView line;

  /**
   * The NestedScrollView argument is not stored. dontAccountText and etMobile are both EditTexts,
   * and etPassword, iconEmailPhone and line are all TextViews. Within each group, only argument
   * order decides which field gets which view.
   */
  public LoginBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull EditText dontAccountText, @NonNull EditText etMobile,
      @NonNull TextView etPassword, @NonNull AppCompatButton forgetpasswordTV,
      @NonNull TextView iconEmailPhone, @NonNull TextView line) {
    this.dontAccountText = dontAccountText;
    this.mobileInput = etMobile;
    this.passwordInput = etPassword;
    this.forgotPasswordButton = forgetpasswordTV;
    this.emailPhoneIcon = iconEmailPhone;
    this.line = line;
  }
}
