package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.payu.custombrowser.util.d;
import com.raltarel.app.R;

/**
 * Fields are typed broadly so that two constructors taking different widget classes can fill them.
 * A field's runtime class therefore depends on which constructor built the binding.
 */
public final class SwipeListBinding {
  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View swipeLayout;

  @NonNull
  public final ViewGroup currentAffairs;

  @NonNull
  public final View progressBar;

  /**
   * Fills the same fields from plain LinearLayout and TextView arguments. Code that casts
   * progressBar to ProgressBar only works for bindings built by inflate.
   */
  public SwipeListBinding(@NonNull LinearLayout rootView, @NonNull TextView swipeLayout,
      @NonNull LinearLayout currentAffairs, @NonNull TextView progressBar) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.currentAffairs = currentAffairs;
    this.progressBar = progressBar;
  }

  /**
   * Inflates without attaching to parent. It checks currentAffairs, then idPBLoading, and throws
   * NullPointerException naming the first one that is absent. The root must be a
   * SwipeRefreshLayout.
   */
  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.current_affair_items_fragment, parent, false);
    int id;
    missingId: {
      id = R.id.currentAffairs;
      RecyclerView currentAffairs = (RecyclerView) d.p(id, root);
      if (currentAffairs == null) {
        break missingId;
      }

      id = R.id.idPBLoading;
      ProgressBar idPBLoading = (ProgressBar) d.p(id, root);
      if (idPBLoading == null) {
        break missingId;
      }

      // The cast only runs once both child views are found. A root of another class then fails
      // here with ClassCastException rather than the missing-view message.
      SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) root;

      // The root is passed twice, so rootView and swipeLayout refer to the same view.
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
