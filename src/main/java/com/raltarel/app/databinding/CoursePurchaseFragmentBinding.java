/*
 * Gathers the views of the course purchase screen: course details, price and MRP, the coupon entry
 * and applied-coupon row, the installment section and the buy button. Each id is looked up once in
 * the given root. bind is the only way to create the class and does no inflation, so the caller
 * supplies an already inflated course_purchase_fragment view.
 */
package com.raltarel.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarel.app.R;

/**
 * Views of the coupon and purchase layout (course_purchase_fragment).
 */
public final class CoursePurchaseFragmentBinding {
  @NonNull
  private final View rootView;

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
  public final EditText enterCouponCOde;

  @NonNull
  public final TextView finalPrcie;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView installmentCoursePrice;

  @NonNull
  public final View installmentLayout;

  @NonNull
  public final TextView mrp;

  @NonNull
  public final TextView price;

  @NonNull
  public final View singleCouponAppliedCvr;

  @NonNull
  public final TextView singleAppliedCouponPrice;

  @NonNull
  public final TextView singleAppliedCouponTxt;

  @NonNull
  public final TextView validityText;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Each lookup searches the whole subtree of rootView and takes the first match, so an id must be
   * unique in the layout for its field to get the intended view.
   */
  private CoursePurchaseFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each field name mirrors its R.id, so a changed id must be changed here as well.
    this.applyBtn = rootView.findViewById(R.id.applyBtn);
    this.btnSingleAppliedCouponRemove = rootView.findViewById(R.id.btnSingleAppliedCouponRemove);
    this.buyNow = rootView.findViewById(R.id.buyNow);
    this.couponLayout = rootView.findViewById(R.id.couponLayout);
    this.couponParentLayout = rootView.findViewById(R.id.couponParentLayout);
    this.courseName = rootView.findViewById(R.id.courseName);
    this.coursePrice = rootView.findViewById(R.id.coursePrice);
    this.enterCouponCOde = rootView.findViewById(R.id.enterCouponCOde);
    this.finalPrcie = rootView.findViewById(R.id.finalPrcie);
    this.image = rootView.findViewById(R.id.image);
    this.installmentCoursePrice = rootView.findViewById(R.id.installmentCoursePrice);
    // installmentLayout, singleCouponAppliedCvr, view1 and view2 are typed as plain View, so
    // callers can change visibility and generic properties without casting.
    this.installmentLayout = rootView.findViewById(R.id.installmentLayout);
    this.mrp = rootView.findViewById(R.id.mrp);
    this.price = rootView.findViewById(R.id.price);
    this.singleCouponAppliedCvr = rootView.findViewById(R.id.singleCouponAppliedCvr);
    this.singleAppliedCouponPrice = rootView.findViewById(R.id.singleAppliedCouponPrice);
    this.singleAppliedCouponTxt = rootView.findViewById(R.id.singleAppliedCouponTxt);
    this.validityText = rootView.findViewById(R.id.validityText);
    this.view1 = rootView.findViewById(R.id.view1);
    this.view2 = rootView.findViewById(R.id.view2);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each call builds a new holder; two calls on the same root give two holders pointing at the
   * same views.
   */
  @NonNull
  public static CoursePurchaseFragmentBinding bind(@NonNull View rootView) {
    return new CoursePurchaseFragmentBinding(rootView);
  }
}
