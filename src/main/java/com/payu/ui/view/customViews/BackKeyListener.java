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
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK and 0 is ACTION_DOWN, so cancel fires once per press and not again on
        // key-up.
        if (i == 4 && keyEvent.getAction() == 0) {
            BankViewModel bankViewModel = owner.viewModel;
            if (bankViewModel != null) {
                bankViewModel.onCancelClick(owner.selectedOption);
            }
        }
        // The key is not consumed, so the dialog's own back handling still runs.
        return false;
    }
}
