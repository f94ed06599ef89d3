// Stand-in for the PayU checkout UI's PaymentMethodFragment (PayU internals, not served): the list of payment types.
package com.payu.ui.view.fragments;

import androidx.fragment.app.Fragment;

import com.payu.ui.viewmodel.PaymentViewModel;

public class PaymentMethodFragment extends Fragment {
    public PaymentViewModel viewModel;
}
