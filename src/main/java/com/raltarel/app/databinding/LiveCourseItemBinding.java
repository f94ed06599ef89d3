/*
 * Holds the views of a CardView course row: two TextViews named courseName and remainingDays, a
 * cover ImageView, a GifImageView liveGif that can play animated GIFs (unlike DemoItemBinding,
 * where liveGif is a TextView), and a TextView named upperLL. The constructor only stores the
 * seven references, and there is no inflate method here.
 */
package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import pl.droidsonroids.gif.GifImageView;

public final class LiveCourseItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final GifImageView liveGif;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextView remainingDays;

  @NonNull
  public final TextView upperLL;

  public LiveCourseItemBinding(@NonNull CardView rootView, @NonNull TextView courseName,
      @NonNull ImageView image, @NonNull GifImageView liveGif, @NonNull CardView parentLayout,
      @NonNull TextView remainingDays, @NonNull TextView upperLL) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.image = image;
    this.liveGif = liveGif;
    this.parentLayout = parentLayout;
    this.remainingDays = remainingDays;
    this.upperLL = upperLL;
  }
}
