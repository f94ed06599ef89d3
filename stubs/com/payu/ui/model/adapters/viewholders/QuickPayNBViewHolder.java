// Stand-in for PayU's quick-pay net-banking row (not served): remembers the option or mode last picked on it.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.base.models.PaymentMode;
import com.payu.base.models.PaymentOption;

public class QuickPayNBViewHolder {
    public Object picked;

    public static void c(PaymentOption option, QuickPayNBViewHolder holder, View view) {
        holder.picked = option;
    }

    public static void a(QuickPayNBViewHolder holder, PaymentMode mode, View view) {
        holder.picked = mode;
    }
}
