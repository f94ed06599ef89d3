package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * Views of one course card: name, price, status, an image and a TextView held as upperLL.
 */
public final class CourseItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView upperLL;

  /**
   * All seven arguments are required non-null. rootView and parentLayout are both CardView fields,
   * stored separately.
   */
  public CourseItemBinding(@NonNull CardView rootView, @NonNull TextView courseName,
      @NonNull ImageView image, @NonNull CardView parentLayout, @NonNull TextView price,
      @NonNull TextView status, @NonNull TextView upperLL) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.image = image;
    this.parentLayout = parentLayout;
    this.price = price;
    this.status = status;
    this.upperLL = upperLL;
  }
}
