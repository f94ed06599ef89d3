package com.raltarel.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A view binding class holding the views of a layout.
 */
public final class EmiLayoutBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The TextView for the emiLayout.
   */
  @NonNull
  public final TextView emiLayout;

  /**
   * Keeps the root RelativeLayout and the single TextView exactly as passed. Nothing is looked up
   * or checked here.
   */
  public EmiLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView emiLayout) {
    this.rootView = rootView;
    this.emiLayout = emiLayout;
  }

}
