/*
 * Wraps the subject_adapter card, whose CardView root holds a count text, a rounded image, a live
 * GIF and a name text, in final fields. The two-argument inflate builds the view tree and checks
 * each required child before constructing the binding. The three-argument form reuses it and can
 * then attach the root to a parent.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * A view binding class for the layout file subject_adapter.xml.
 */
public final class SubjectAdapterBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final CardView rootView;

  /**
   * The TextView for the contentCount.
   */
  @NonNull
  public final TextView contentCount;

  /**
   * The RoundedImageView for the image.
   */
  @NonNull
  public final RoundedImageView image;

  /**
   * The GifImageView for the liveGif.
   */
  @NonNull
  public final GifImageView liveGif;

  /**
   * The CardView for the parentLayout.
   */
  @NonNull
  public final CardView parentLayout;

  /**
   * The TextView for the videoName.
   */
  @NonNull
  public final TextView videoName;

  public SubjectAdapterBinding(@NonNull CardView rootView, @NonNull TextView contentCount,
      @NonNull RoundedImageView image, @NonNull GifImageView liveGif,
      @NonNull CardView parentLayout, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.contentCount = contentCount;
    this.image = image;
    this.liveGif = liveGif;
    this.parentLayout = parentLayout;
    this.videoName = videoName;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Lookup runs first, so a missing child throws before anything is added to parent.
    SubjectAdapterBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.rootView);
    }
    return binding;
  }

  @NonNull
  public static SubjectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent with false lets the root take layout params from the parent without being
    // attached to it.
    View rootView = inflater.inflate(R.layout.subject_adapter, parent, false);
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id naming the first
    // child not found. For example, a layout without liveGif stops with id equal to R.id.liveGif.
    missingId: {
      id = R.id.contentCount;
      TextView contentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.liveGif;
      GifImageView liveGif = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveGif == null) {
        break missingId;
      }

      // No lookup here: parentLayout is the root itself, so it and rootView are the same view.
      CardView parentLayout = (CardView) rootView;

      id = R.id.videoName;
      TextView videoName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      return new SubjectAdapterBinding((CardView) rootView, contentCount, image, liveGif,
          parentLayout, videoName);
    }
    // Reached only through a break; the stored ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
