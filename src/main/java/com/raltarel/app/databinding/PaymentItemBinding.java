/*
 * Holds the views of a payment row: a RelativeLayout root with a RoundedImageView, a Button and
 * seven TextViews named for course and payment fields. The constructor only stores the ten
 * references in the given order, with no lookup or checks, and there is no inflate method here.
 */
package com.raltarel.app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;

public final class PaymentItemBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final TextView courseValidty;

  /**
   * downloadInvocie, spelled as it stands, is the only Button in the row.
   */
  @NonNull
  public final Button downloadInvocie;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView paymentDone;

  @NonNull
  public final TextView paymentId;

  @NonNull
  public final TextView paymentMode;

  @NonNull
  public final TextView paymentStatus;

  public PaymentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView courseName, @NonNull TextView coursePrice,
      @NonNull TextView courseValidty, @NonNull Button downloadInvocie,
      @NonNull RoundedImageView imageView, @NonNull TextView paymentDone,
      @NonNull TextView paymentId, @NonNull TextView paymentMode,
      @NonNull TextView paymentStatus) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.coursePrice = coursePrice;
    this.courseValidty = courseValidty;
    this.downloadInvocie = downloadInvocie;
    this.imageView = imageView;
    this.paymentDone = paymentDone;
    this.paymentId = paymentId;
    this.paymentMode = paymentMode;
    this.paymentStatus = paymentStatus;
  }
}
