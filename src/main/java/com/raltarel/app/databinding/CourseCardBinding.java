package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * A view binding class holding the views of a layout.
 */
public final class CourseCardBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final CardView rootView;

  /**
   * The TextView for the courseName.
   */
  @NonNull
  public final TextView courseName;

  /**
   * The ImageView for the image.
   */
  @NonNull
  public final ImageView image;

  /**
   * The LinearLayout for the llPrice.
   */
  @NonNull
  public final LinearLayout priceLayout;

  /**
   * The TextView for the mrp.
   */
  @NonNull
  public final TextView mrp;

  /**
   * The CardView for the parentLayout.
   */
  @NonNull
  public final CardView parentLayout;

  /**
   * The TextView for the price.
   */
  @NonNull
  public final TextView price;

  /**
   * The TextView for the tvPurchased.
   */
  @NonNull
  public final TextView purchasedText;

  /**
   * The TextView for the upperLL.
   */
  @NonNull
  public final TextView upperLayout;

  /**
   * courseName, mrp, price, tvPurchased and upperLL are all TextViews, so the compiler cannot
   * catch them passed out of order. llPrice, tvPurchased and upperLL are stored under the renamed
   * fields priceLayout, purchasedText and upperLayout.
   */
  public CourseCardBinding(@NonNull CardView rootView, @NonNull TextView courseName,
      @NonNull ImageView image, @NonNull LinearLayout llPrice, @NonNull TextView mrp,
      @NonNull CardView parentLayout, @NonNull TextView price, @NonNull TextView tvPurchased,
      @NonNull TextView upperLL) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.image = image;
    this.priceLayout = llPrice;
    this.mrp = mrp;
    this.parentLayout = parentLayout;
    this.price = price;
    this.purchasedText = tvPurchased;
    this.upperLayout = upperLL;
  }

}
