/*
 * Holds direct references to the views of one course card, so an adapter can fill the name, image,
 * price, MRP, validity and offer text without repeated lookups. inflate builds the view tree and
 * looks up each child once.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltarel.app.R;

/**
 * A view binding class holding the views of all_course_adapter: one course card.
 */
public final class AllCourseAdapterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView mrp;

  @NonNull
  public final TextView validityText;

  @NonNull
  public final TextView offerValid;

  private AllCourseAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView courseName, @NonNull TextView price, @NonNull TextView mrp,
      @NonNull TextView validityText, @NonNull TextView offerValid) {
    this.rootView = rootView;
    // parentLayout is the root itself, not a separate child view.
    this.parentLayout = rootView;
    this.image = image;
    this.courseName = courseName;
    this.price = price;
    this.mrp = mrp;
    this.validityText = validityText;
    this.offerValid = offerValid;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllCourseAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so the
    // returned root is always the card rather than the parent.
    View root = inflater.inflate(R.layout.all_course_adapter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return new AllCourseAdapterBinding((LinearLayout) root, root.findViewById(R.id.image),
        root.findViewById(R.id.courseName), root.findViewById(R.id.price), root.findViewById(R.id.mrp),
        root.findViewById(R.id.validityText), root.findViewById(R.id.offerValid));
  }
}
