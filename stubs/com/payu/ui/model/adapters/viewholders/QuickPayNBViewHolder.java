// Stand-in for PayU's quick-pay net-banking row (not served): its pick handlers, which keep nothing here.
package com.payu.ui.model.adapters.viewholders;

import android.view.View;

import com.payu.base.models.PaymentMode;
import com.payu.base.models.PaymentOption;

public class QuickPayNBViewHolder {
    public static void onOptionClick(PaymentOption option, QuickPayNBViewHolder holder, View view) {
    }

    public static void onModeClick(QuickPayNBViewHolder holder, PaymentMode mode, View view) {
    }
}
