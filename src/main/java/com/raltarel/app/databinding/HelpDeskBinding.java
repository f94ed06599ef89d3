package com.raltarel.app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A view binding class holding the views of a layout.
 */
public final class HelpDeskBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The FloatingActionButton for the addHelpDesk.
   */
  @NonNull
  public final FloatingActionButton helpDeskButton;

  /**
   * The RecyclerView for the address.
   */
  @NonNull
  public final RecyclerView addressList;

  /**
   * addHelpDesk is stored as helpDeskButton and address as addressList. The root RelativeLayout is
   * kept as given, and no view is looked up here.
   */
  public HelpDeskBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addHelpDesk, @NonNull RecyclerView address) {
    this.rootView = rootView;
    this.helpDeskButton = addHelpDesk;
    this.addressList = address;
  }

}
