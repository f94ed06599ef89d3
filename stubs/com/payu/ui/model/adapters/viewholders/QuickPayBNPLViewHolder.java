// Stand-in for PayU's quick-pay pay-later (BNPL) row (not served): remembers the option last picked on it.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.base.models.PaymentOption;

public class QuickPayBNPLViewHolder {
    public PaymentOption picked;

    public static void a(PaymentOption option, QuickPayBNPLViewHolder holder, View view) {
        holder.picked = option;
    }
}
