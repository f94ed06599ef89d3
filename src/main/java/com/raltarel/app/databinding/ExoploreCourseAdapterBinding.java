/*
 * Holds the image and name views of one category tile; bind builds it from an already inflated
 * exoplore_course_adapter root.
 */
package com.raltarel.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarel.app.R;

/**
 * A view binding class holding the views of exoplore_course_adapter: one category tile.
 */
public final class ExoploreCourseAdapterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView courseName;

  private ExoploreCourseAdapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView courseName) {
    this.rootView = rootView;
    // contentContainer is the root LinearLayout itself, so it and getRoot refer to one view.
    this.contentContainer = rootView;
    this.image = image;
    this.courseName = courseName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoploreCourseAdapterBinding bind(@NonNull View rootView) {
    // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException.
    return new ExoploreCourseAdapterBinding((LinearLayout) rootView, rootView.findViewById(R.id.image),
        rootView.findViewById(R.id.courseName));
  }
}
