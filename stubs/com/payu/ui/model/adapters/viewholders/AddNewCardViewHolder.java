// Stand-in for the PayU checkout UI's AddNewCardViewHolder (PayU internals, not served): the "add new card" row; checkout never pays here.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.ui.model.listeners.OnNetBankingAdapterListener;

public final class AddNewCardViewHolder {
    private AddNewCardViewHolder() {
    }

    public static void onAddNewCardClick(OnNetBankingAdapterListener listener, View view) {
    }
}
