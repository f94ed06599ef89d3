// Stand-in for the PayU checkout UI's BankItemViewHolder (PayU internals, not served): one bank row; checkout never pays here.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

public final class BankItemViewHolder {
    public static void onBankItemClick(BankItemViewHolder holder, View view) {
    }
}
