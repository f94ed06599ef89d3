/*
 * Wraps a single heading TextView passed in by the caller, with no inflation or lookup.
 */
package com.raltarel.app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The ViewActivity toolbar's heading, which the reading screens set.
 */
public final class HeaderBinding {
  @NonNull
  public final TextView titleView;

  public HeaderBinding(@NonNull TextView titleView) {
    this.titleView = titleView;
  }
}
