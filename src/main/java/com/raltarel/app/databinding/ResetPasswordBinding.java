package com.raltarel.app.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

/**
 * A view binding class holding the views of a layout.
 */
public final class ResetPasswordBinding {
  /**
   * The LinearLayout for the image.
   */
  @NonNull
  public final LinearLayout imageContainer;

  /**
   * The EditText for the llExpire.
   */
  @NonNull
  public final EditText expireInput;

  /**
   * The TextView for the nameLayout.
   */
  @NonNull
  public final TextView nameText;

  /**
   * The AppCompatButton for the pinHiddenEdittext.
   */
  @NonNull
  public final AppCompatButton pinInput;

  /**
   * The TextView for the resendotpTV.
   */
  @NonNull
  public final TextView resendOtpText;

  /**
   * The TextView for the resetPassword.
   */
  @NonNull
  public final TextView resetPasswordText;

  /** The same views under the names OTPVerification and OtpResendTimer use. */
  @NonNull
  public final LinearLayout llExpire;
  @NonNull
  public final LinearLayout timerLayout;
  @NonNull
  public final EditText pinHiddenEdittext;
  @NonNull
  public final TextView resendotpTV;
  @NonNull
  public final TextView resendOtp;
  @NonNull
  public final AppCompatButton resetPassword;
  @NonNull
  public final TextView tvAboutOtp;
  @NonNull
  public final TextView timerText;

  /**
   * The NestedScrollView is not kept. Each argument goes to a renamed field with the parameter's
   * type, so pinHiddenEdittext, an AppCompatButton, becomes pinInput. nameLayout, resendotpTV and
   * resetPassword are all TextViews, so their order must match.
   */
  public ResetPasswordBinding(@NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout image, @NonNull EditText llExpire, @NonNull TextView nameLayout,
      @NonNull AppCompatButton pinHiddenEdittext, @NonNull TextView resendotpTV,
      @NonNull TextView resetPassword) {
    this.imageContainer = image;
    this.expireInput = llExpire;
    this.nameText = nameLayout;
    this.pinInput = pinHiddenEdittext;
    this.resendOtpText = resendotpTV;
    this.resetPasswordText = resetPassword;
    this.llExpire = image;
    this.timerLayout = image;
    this.pinHiddenEdittext = llExpire;
    this.resendotpTV = nameLayout;
    this.resendOtp = nameLayout;
    this.resetPassword = pinHiddenEdittext;
    this.tvAboutOtp = resendotpTV;
    this.timerText = resetPassword;
  }
}
