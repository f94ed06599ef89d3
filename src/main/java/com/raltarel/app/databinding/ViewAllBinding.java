/*
 * Binds current_fragment_view_all, a RelativeLayout root with a currentAffairs RecyclerView.
 * inflate inflates it unattached, so parent only supplies layout parameters and the caller
 * attaches the root.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

public final class ViewAllBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView currentAffairs;

  public ViewAllBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView currentAffairs) {
    this.rootView = rootView;
    this.currentAffairs = currentAffairs;
  }

  /**
   * If currentAffairs is missing, the break skips the return and the exception message carries
   * that id's full resource name; otherwise the root is cast to RelativeLayout and wrapped
   * together with the list.
   */
  @NonNull
  public static ViewAllBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.current_fragment_view_all, parent, false);
    int id;
    missingId: {
      id = R.id.currentAffairs;
      RecyclerView currentAffairs = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (currentAffairs == null) {
        break missingId;
      }

      return new ViewAllBinding((RelativeLayout) root, currentAffairs);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
