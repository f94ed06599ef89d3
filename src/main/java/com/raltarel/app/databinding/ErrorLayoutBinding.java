/*
 * Holds the views of a layout with an info image, an error text, two floating text views and a
 * WebView. The constructor stores the six child references; its rootView parameter is not kept, so
 * rlRoot is the field that gives access to a RelativeLayout.
 */
package com.raltarel.app.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ErrorLayoutBinding {

  @NonNull
  public final TextView floatingTextNew;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForfloatingTextWidth;

  @NonNull
  public final WebView webView;

  public ErrorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView floatingTextNew, @NonNull ImageView ivInfo,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvError,
      @NonNull TextView tvForfloatingTextWidth, @NonNull WebView webView) {
    this.floatingTextNew = floatingTextNew;
    this.ivInfo = ivInfo;
    this.rlRoot = rlRoot;
    this.tvError = tvError;
    this.tvForfloatingTextWidth = tvForfloatingTextWidth;
    this.webView = webView;
  }

}
