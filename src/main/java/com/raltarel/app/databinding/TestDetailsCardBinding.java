package com.raltarel.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

/**
 * A view binding class holding the views of a layout.
 */
public final class TestDetailsCardBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final CardView rootView;

  /**
   * The TextView for the count.
   */
  @NonNull
  public final TextView count;

  /**
   * The TextView for the status.
   */
  @NonNull
  public final TextView status;

  /**
   * The TextView for the testDetails.
   */
  @NonNull
  public final TextView testDetails;

  @NonNull
  public final TextView testName;

  /**
   * All four children are TextViews, including parentLayout. Only argument order (count,
   * parentLayout, status, testDetails) decides which view lands in which field, so swapping two
   * still compiles.
   */
  public TestDetailsCardBinding(@NonNull CardView rootView, @NonNull TextView count,
      @NonNull TextView status, @NonNull TextView testDetails, @NonNull TextView testName) {
    this.rootView = rootView;
    this.count = count;
    this.status = status;
    this.testDetails = testDetails;
    this.testName = testName;
  }

}
