/*
 * Holds the views of one order history row. inflate creates the card from order_history_adapter,
 * looks up its four children once and passes the card as both rootView and parentLayout, so those
 * two fields name the same view when built that way.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.raltarel.app.R;

/**
 * Views of one order row (order_history_adapter): name, price, status, purchase date and image.
 */
public final class OrderHistoryAdapterBinding {
  /**
   * rootView is public here, so callers can read it directly as well as through getRoot.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView parentLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView validityText;

  /**
   * All seven arguments are required non-null. rootView and parentLayout are both CardView fields,
   * stored separately.
   */
  public OrderHistoryAdapterBinding(@NonNull CardView rootView, @NonNull TextView courseName,
      @NonNull ImageView image, @NonNull CardView parentLayout, @NonNull TextView price,
      @NonNull TextView status, @NonNull TextView validityText) {
    this.rootView = rootView;
    this.courseName = courseName;
    this.image = image;
    this.parentLayout = parentLayout;
    this.price = price;
    this.status = status;
    this.validityText = validityText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflater returns parent instead of the card, so parent must
    // then itself be a CardView for this cast to succeed.
    CardView root = (CardView) inflater.inflate(R.layout.order_history_adapter, parent, attachToParent);
    return new OrderHistoryAdapterBinding(root, root.findViewById(R.id.courseName),
        root.findViewById(R.id.image), root, root.findViewById(R.id.price),
        root.findViewById(R.id.status), root.findViewById(R.id.validityText));
  }
}
