// Stand-in for PayU's quick-pay pay-later (BNPL) row (not served): its pick handler, which keeps nothing here.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.base.models.PaymentOption;

public class QuickPayBNPLViewHolder {
    public static void onOptionClick(PaymentOption option, QuickPayBNPLViewHolder holder, View view) {
    }
}
