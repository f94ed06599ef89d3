// Stand-in for the PayU checkout UI's PaymentOptionView2 (PayU internals, not served): the payment option being confirmed.
package com.payu.ui.view.customViews;

import com.payu.ui.viewmodel.BankViewModel;

public final class PaymentOptionView2 {
    public BankViewModel viewModel;
    public String selectedOption;
}
