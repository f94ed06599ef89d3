/*
 * Holds the views of a download progress row: a RelativeLayout root with a ProgressBar, several
 * image views and text labels. The constructor only stores the fourteen references, and no inflate
 * method is provided here. Whoever builds the binding must therefore find the views and pass them
 * in the constructor's order.
 */
package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;

public final class DownloadProgressBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final RoundedImageView courseDescCvr;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView deleteVideo;

  @NonNull
  public final RelativeLayout fileMb;

  @NonNull
  public final ImageView parentLayout;

  @NonNull
  public final TextView pauseBtn;

  /**
   * percentageValue and fileMb are RelativeLayouts, not text views, so text cannot be set on them
   * directly.
   */
  @NonNull
  public final RelativeLayout percentageValue;

  /**
   * progessLayout, spelled as it stands, is the only ProgressBar in this binding.
   */
  @NonNull
  public final ProgressBar progessLayout;

  @NonNull
  public final TextView progressCvr;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvPlayTime;

  /**
   * The long run of TextView and ImageView parameters means a swapped argument still compiles;
   * keep call sites in exactly this order.
   */
  public DownloadProgressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancelBtn,
      @NonNull RoundedImageView courseDescCvr, @NonNull ImageView courseImage,
      @NonNull TextView deleteVideo, @NonNull RelativeLayout fileMb,
      @NonNull ImageView parentLayout, @NonNull TextView pauseBtn,
      @NonNull RelativeLayout percentageValue, @NonNull ProgressBar progessLayout,
      @NonNull TextView progressCvr, @NonNull TextView progressValue, @NonNull TextView tvExpire,
      @NonNull TextView tvPlayTime) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.courseDescCvr = courseDescCvr;
    this.courseImage = courseImage;
    this.deleteVideo = deleteVideo;
    this.fileMb = fileMb;
    this.parentLayout = parentLayout;
    this.pauseBtn = pauseBtn;
    this.percentageValue = percentageValue;
    this.progessLayout = progessLayout;
    this.progressCvr = progressCvr;
    this.progressValue = progressValue;
    this.tvExpire = tvExpire;
    this.tvPlayTime = tvPlayTime;
  }
}
