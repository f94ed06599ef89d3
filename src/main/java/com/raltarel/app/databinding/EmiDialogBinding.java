package com.raltarel.app.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import com.raltarel.app.R;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view binding class holding the views of a layout.
 */
public final class EmiDialogBinding {
  /**
   * The root view of the layout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The Button for the btnCancel.
   */
  @NonNull
  public final Button btnCancel;

  /**
   * The Button for the btnSuccess.
   */
  @NonNull
  public final Button btnSuccess;

  /**
   * The RecyclerView for the emiRecycler.
   */
  @NonNull
  public final RecyclerView emiRecycler;

  /**
   * The TextView for the emitotalPrice.
   */
  @NonNull
  public final TextView emiTotalPrice;

  /**
   * Parameter names differ from the fields. button becomes btnCancel and success becomes
   * btnSuccess, so the cancel button must come before the success button. emitotalPrice fills
   * emiTotalPrice.
   */
  public EmiDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull Button success, @NonNull RecyclerView emiRecycler,
      @NonNull TextView emitotalPrice) {
    this.rootView = rootView;
    this.btnCancel = button;
    this.btnSuccess = success;
    this.emiRecycler = emiRecycler;
    this.emiTotalPrice = emitotalPrice;
  }


  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflates emi_dialog for the course's EMI plan dialog. */
  @NonNull
  public static EmiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.emi_dialog, null, false);
    return new EmiDialogBinding(root, root.findViewById(R.id.btnCancel), root.findViewById(R.id.btnSuccess),
        root.findViewById(R.id.emiRecycler), root.findViewById(R.id.emitotalPrice));
  }
}
