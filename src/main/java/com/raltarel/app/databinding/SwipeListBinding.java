/*
 * Binds current_affair_items_fragment, whose root is a SwipeRefreshLayout holding a RecyclerView
 * and a loading ProgressBar. inflate checks both children and throws a NullPointerException naming
 * the first missing id. It then passes the root in twice, as rootView and as swipeLayout, so both
 * fields refer to the same object.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

public final class SwipeListBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final RecyclerView currentAffairs;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.current_affair_items_fragment, parent, false);
    int id;
    missingId: {
      id = R.id.currentAffairs;
      RecyclerView currentAffairs = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (currentAffairs == null) {
        break missingId;
      }

      // The layout id is idPBLoading, but the binding stores this view as progressBar.
      id = R.id.idPBLoading;
      ProgressBar idPBLoading = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (idPBLoading == null) {
        break missingId;
      }

      // The root itself is the refresh container, so no lookup is made for it; the cast assumes
      // the layout's top element is a SwipeRefreshLayout.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) root;

      // Arguments follow the constructor's order (root, list, progress bar, swipe layout), not the
      // order in which the fields are declared.
      return new SwipeListBinding(swipeLayout, currentAffairs, idPBLoading, swipeLayout);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public SwipeListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView currentAffairs, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeLayout) {
    this.rootView = rootView;
    this.currentAffairs = currentAffairs;
    this.progressBar = progressBar;
    this.swipeLayout = swipeLayout;
  }
}
