/*
 * Holds a CardView root together with a JustifiedTextView (a class from the app's baseclass
 * package), an ImageView, a second CardView named parentLayout and two TextViews, tvDate and
 * tvTitle. The constructor only stores the six references.
 */
package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.raltarel.app.baseclass.JustifiedTextView;

public final class DescriptionItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final JustifiedTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  public DescriptionItemBinding(@NonNull CardView rootView,
      @NonNull JustifiedTextView description, @NonNull ImageView image,
      @NonNull CardView parentLayout, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.parentLayout = parentLayout;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }
}
