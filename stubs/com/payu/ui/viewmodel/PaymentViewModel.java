// Stand-in for the PayU checkout UI's PaymentViewModel (PayU internals, not served): the chosen payment type.
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class PaymentViewModel {
    public final MutableLiveData<String> paymentType = new MutableLiveData<>();

    public void onPaymentTypeSelected(String type) {
        paymentType.setValue(type);
    }
}
