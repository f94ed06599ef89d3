/*
 * Dialog key listener that treats a back press as cancelling the payment option view's selected
 * option. It goes through the same onCancelClick that CustomViewClickListener action 1 uses.
 */
package com.payu.ui.view.customViews;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.payu.ui.viewmodel.BankViewModel;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final PaymentOptionView2 owner;

    public BackKeyListener(PaymentOptionView2 paymentOptionView) {
        this.owner = paymentOptionView;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Cancel fires once per press and not again on key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            BankViewModel bankViewModel = owner.viewModel;
            if (bankViewModel != null) {
                bankViewModel.onCancelClick(owner.selectedOption);
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog still runs its own back
        // handling.
        return false;
    }
}
