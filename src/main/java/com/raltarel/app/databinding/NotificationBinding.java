/*
 * Keeps only the textNotification TextView; the RelativeLayout passed as rootView is accepted but
 * not stored.
 */
package com.raltarel.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class NotificationBinding {

  @NonNull
  public final TextView textNotification;

  public NotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView textNotification) {
    this.textNotification = textNotification;
  }

}
