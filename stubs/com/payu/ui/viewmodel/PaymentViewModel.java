// Stand-in for the PayU checkout UI's PaymentViewModel (PayU internals, not served): the option handed over to pay with (it pays nothing).
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.payu.base.models.PaymentOption;

public class PaymentViewModel {
    public final MutableLiveData<PaymentOption> paymentOption = new MutableLiveData<>();

    public void onPaymentTypeSelected(String type) {
    }

    public void makePayment(PaymentOption option) {
        paymentOption.setValue(option);
    }
}
