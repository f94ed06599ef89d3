package com.raltarel.app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of one payment list item. Field names such as courseValidty, downloadInvocie and
 * payementIdLayout are used as spelled.
 */
public final class PaymentItemBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cardImageLayout;

  @NonNull
  public final TextView constraint;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final Button coursePrice;

  @NonNull
  public final RoundedImageView courseValidty;

  @NonNull
  public final TextView downloadInvocie;

  @NonNull
  public final TextView imageView;

  @NonNull
  public final TextView payementIdLayout;

  @NonNull
  public final TextView paymentDone;

  /**
   * All ten arguments are required non-null and stored one to one. Several neighbouring parameters
   * are TextView, so a swapped pair still compiles but binds the wrong view.
   */
  public PaymentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardImageLayout, @NonNull TextView constraint,
      @NonNull TextView courseName, @NonNull Button coursePrice,
      @NonNull RoundedImageView courseValidty, @NonNull TextView downloadInvocie,
      @NonNull TextView imageView, @NonNull TextView payementIdLayout,
      @NonNull TextView paymentDone) {
    this.rootView = rootView;
    this.cardImageLayout = cardImageLayout;
    this.constraint = constraint;
    this.courseName = courseName;
    this.coursePrice = coursePrice;
    this.courseValidty = courseValidty;
    this.downloadInvocie = downloadInvocie;
    this.imageView = imageView;
    this.payementIdLayout = payementIdLayout;
    this.paymentDone = paymentDone;
  }
}
