package com.raltarel.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A view binding class holding the views of a layout.
 */
public final class TileItemBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The RelativeLayout for the leftitem.
   */
  @NonNull
  public final RelativeLayout leftItem;

  /**
   * The TextView for the tilename.
   */
  @NonNull
  public final TextView tileName;

  /**
   * The View for the view.
   */
  @NonNull
  public final View view;

  /**
   * leftitem and tilename are stored as leftItem and tileName. rootView and leftitem share the
   * RelativeLayout type, so their order matters. view accepts any View subclass.
   */
  public TileItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout leftitem,
      @NonNull TextView tilename, @NonNull View view) {
    this.rootView = rootView;
    this.leftItem = leftitem;
    this.tileName = tilename;
    this.view = view;
  }

}
