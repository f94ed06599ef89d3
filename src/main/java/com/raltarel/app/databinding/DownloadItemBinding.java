/*
 * Binds the downloads_items row: a CardView root with a title TextView and an AppCompatButton.
 * inflate inflates the row unattached, checks both children in order and throws a
 * NullPointerException that names the first missing id.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

public final class DownloadItemBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatButton viewBtn;

  public DownloadItemBinding(@NonNull CardView rootView, @NonNull TextView tvTitle,
      @NonNull AppCompatButton viewBtn) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewBtn = viewBtn;
  }

  /**
   * tvTitle is looked up before viewBtn, so when both are missing the message names only tvTitle;
   * the root is cast to CardView, the layout's expected top element.
   */
  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.downloads_items, parent, false);
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewBtn;
      AppCompatButton viewBtn = (AppCompatButton) ViewBindings.findChildViewById(root, id);
      if (viewBtn == null) {
        break missingId;
      }

      return new DownloadItemBinding((CardView) root, tvTitle, viewBtn);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
