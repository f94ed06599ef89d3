package com.raltarel.app.databinding;

import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

/**
 * A view binding class holding the views of a layout.
 */
public final class MobileInputBinding {
  /**
   * The EditText for the etMobile.
   */
  @NonNull
  public final EditText mobileInput;

  /**
   * The AppCompatButton for the iconEmailPhone.
   */
  @NonNull
  public final AppCompatButton emailPhoneIcon;

  /**
   * nestedScrollView is required but not kept. Only the mobile EditText and the AppCompatButton,
   * stored as emailPhoneIcon, stay reachable.
   */
  public MobileInputBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull EditText etMobile, @NonNull AppCompatButton iconEmailPhone) {
    this.mobileInput = etMobile;
    this.emailPhoneIcon = iconEmailPhone;
  }
}
