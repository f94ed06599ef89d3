/*
 * Wraps two layouts, each with a RelativeLayout root, in one binding type: inflateDetails builds
 * the details layout around its WebView, and inflateTopic builds the topic layout around its
 * RecyclerView. The required child is kept in the shared parent field, and variant records which
 * layout was built. Callers must therefore pick getWebView or getRecyclerView to match the factory
 * they used. inflate is the entry point for the topic screen and forwards to inflateTopic.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

public final class ContentBinding {
  // 0 for the details layout, 1 for the topic layout.
  public final int variant;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewGroup parent;

  /**
   * Inflates the details layout unattached and requires its itemWeb view; if that lookup fails,
   * the break leaves id set to R.id.itemWeb, and the full resource name of that id goes into the
   * NullPointerException message.
   */
  @NonNull
  public static ContentBinding inflateDetails(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.current_affair_items_details_fragment, parent, false);
    int id;
    missingId: {
      id = R.id.itemWeb;
      WebView itemWeb = (WebView) ViewBindings.findChildViewById(root, id);
      if (itemWeb == null) {
        break missingId;
      }

      return new ContentBinding((RelativeLayout) root, itemWeb, 0);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same flow as inflateDetails, applied to the topic layout: it requires the currentAffairs list
   * and tags the binding as variant 1.
   */
  @NonNull
  public static ContentBinding inflateTopic(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.topic_fragmrnt, parent, false);
    int id;
    missingId: {
      id = R.id.currentAffairs;
      RecyclerView currentAffairs = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (currentAffairs == null) {
        break missingId;
      }

      return new ContentBinding((RelativeLayout) root, currentAffairs, 1);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Both branches return rootView, so the result does not depend on variant.
   */
  @NonNull
  public RelativeLayout getRoot() {
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  /**
   * The caller supplies variant here, and nothing checks that it agrees with the runtime type of
   * parent.
   */
  public ContentBinding(@NonNull RelativeLayout rootView, @NonNull ViewGroup parent, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.parent = parent;
  }

  /**
   * The WebView of the details layout (variant 0); the topic layout has none.
   */
  @NonNull
  public WebView getWebView() {
    // On a variant 1 binding parent holds the RecyclerView, so this cast throws
    // ClassCastException.
    return (WebView) parent;
  }

  /**
   * The topic layout's list for the lesson list screen (Layer3DataFragment); the root is not
   * attached here.
   */
  @NonNull
  public static ContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    return inflateTopic(inflater, parent);
  }

  /** The list of the topic layout (variant 1). */
  @NonNull
  public RecyclerView getRecyclerView() {
    // Mirror of getWebView: on a variant 0 binding parent holds the WebView, and this cast throws
    // ClassCastException.
    return (RecyclerView) parent;
  }
}
