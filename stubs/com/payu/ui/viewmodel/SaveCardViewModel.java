// Stand-in for the PayU checkout UI's SaveCardViewModel (PayU internals, not served): the saved-card state.
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class SaveCardViewModel {
    public final MutableLiveData<Boolean> proceedWithPayment = new MutableLiveData<>();
}
