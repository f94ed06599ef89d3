/*
 * Wraps the upcoimg_event layout, a RelativeLayout root holding one RecyclerView, and fails
 * inflation if that list is absent.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.app.R;

/**
 * A view binding class for the layout file upcoimg_event.xml.
 */
public final class UpcomingEventBinding {
  /**
   * The RelativeLayout for the layout.
   */
  @NonNull
  public final RelativeLayout layout;

  /**
   * The RecyclerView for the upcomingEvent.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public UpcomingEventBinding(@NonNull RelativeLayout layout, @NonNull RecyclerView recyclerView) {
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static UpcomingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The root is inflated without being attached; parent, when given, only supplies its layout
    // params.
    View rootView = inflater.inflate(R.layout.upcoimg_event, parent, false);
    int id;
    // With R.id.upcomingEvent as the only lookup, a break here always reports that ID.
    missingId: {
      id = R.id.upcomingEvent;
      // The field is named recyclerView but holds the view whose ID is upcomingEvent.
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of another type would fail this cast with a ClassCastException.
      return new UpcomingEventBinding((RelativeLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Inflates as above; attachToParent then adds the root to parent. */
  @NonNull
  public static UpcomingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The child check runs before attaching, so parent is untouched if the list is missing.
    UpcomingEventBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.layout);
    }
    return binding;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // layout is the inflated root the constructor stored.
    return layout;
  }
}
