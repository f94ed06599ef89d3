// Stand-in for the PayU checkout UI's PaymentDetailsViewModel (PayU internals, not served): the card being paid and the go-ahead flag.
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.payu.base.models.PaymentOption;

public class PaymentDetailsViewModel {
    public final PaymentOption cardOption = new PaymentOption();
    public PaymentOption paymentOption;
    public final MutableLiveData<Boolean> proceedWithPayment = new MutableLiveData<>();
}
