package com.raltarel.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Views of the coupon and purchase layout. price and priceLayout are typed only as View, so
 * anything beyond View methods needs a cast at the call site.
 */
public final class CouponBinding {
  @NonNull
  public final Button applyBtn;

  @NonNull
  public final TextView btnSingleAppliedCouponRemove;

  @NonNull
  public final Button buyNow;

  @NonNull
  public final RelativeLayout couponLayout;

  @NonNull
  public final RelativeLayout couponParentLayout;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView coursePrice;

  @NonNull
  public final EditText enterCouponCode;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final ImageView grandLayout;

  @NonNull
  public final TextView grandTxt;

  @NonNull
  public final LinearLayout image;

  @NonNull
  public final TextView installmentCoursePrice;

  @NonNull
  public final TextView installmentLayout;

  @NonNull
  public final TextView llPrice;

  @NonNull
  public final TextView mrp;

  @NonNull
  public final RelativeLayout packageLayout;

  @NonNull
  public final TextView parentLayout;

  @NonNull
  public final View price;

  @NonNull
  public final View priceLayout;

  /**
   * All twenty-one arguments are required non-null and are stored one to one by name.
   */
  public CouponBinding(@NonNull RelativeLayout rootView, @NonNull Button applyBtn,
      @NonNull TextView btnSingleAppliedCouponRemove, @NonNull Button buyNow,
      @NonNull RelativeLayout couponLayout, @NonNull RelativeLayout couponParentLayout,
      @NonNull TextView courseName, @NonNull TextView coursePrice,
      @NonNull EditText enterCouponCOde, @NonNull TextView finalPrcie,
      @NonNull ImageView grandLayout, @NonNull TextView grandTxt, @NonNull LinearLayout image,
      @NonNull TextView installmentCoursePrice, @NonNull TextView installmentLayout,
      @NonNull TextView llPrice, @NonNull TextView mrp, @NonNull RelativeLayout packageLayout,
      @NonNull TextView parentLayout, @NonNull View price, @NonNull View priceLayout) {
    this.applyBtn = applyBtn;
    this.btnSingleAppliedCouponRemove = btnSingleAppliedCouponRemove;
    this.buyNow = buyNow;
    this.couponLayout = couponLayout;
    this.couponParentLayout = couponParentLayout;
    this.courseName = courseName;
    this.coursePrice = coursePrice;
    // The parameters enterCouponCOde and finalPrcie are spelled differently from their fields.
    // These two lines connect them, so a rename must change both sides.
    this.enterCouponCode = enterCouponCOde;
    this.finalPrice = finalPrcie;
    this.grandLayout = grandLayout;
    this.grandTxt = grandTxt;
    this.image = image;
    this.installmentCoursePrice = installmentCoursePrice;
    this.installmentLayout = installmentLayout;
    this.llPrice = llPrice;
    this.mrp = mrp;
    this.packageLayout = packageLayout;
    this.parentLayout = parentLayout;
    this.price = price;
    this.priceLayout = priceLayout;
  }
}
