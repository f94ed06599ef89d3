package com.raltarel.app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A view binding class holding the views of a layout.
 */
public final class ConstraintImageBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The ConstraintLayout for the constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The ImageView for the imageView.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Stores the three views as given. rootView and constraintLayout are separate parameters of the
   * same type, so they may be one layout or two, and their order matters.
   */
  public ConstraintImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
  }

}
