/*
 * Pairs a RelativeLayout root with its currentAffairs RecyclerView; the constructor only stores
 * the two references, and no inflate method is provided here.
 */
package com.raltarel.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class CurrentAffairsBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView currentAffairs;

  public CurrentAffairsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView currentAffairs) {
    this.rootView = rootView;
    this.currentAffairs = currentAffairs;
  }
}
