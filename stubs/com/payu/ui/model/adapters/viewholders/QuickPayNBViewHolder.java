// Stand-in for PayU's quick-pay net-banking row (not served): remembers the option or mode last picked on it.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.base.models.PaymentOption;

public class QuickPayNBViewHolder {
    public Object picked;

    public static void c(PaymentOption option, QuickPayNBViewHolder holder, View view) {
        holder.picked = option;
    }
}
