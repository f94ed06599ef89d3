// Stand-in for the PayU checkout UI's BankViewModel (PayU internals, not served): the bank choice; confirming pays nothing.
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class BankViewModel {
    public final MutableLiveData<Boolean> closeClicked = new MutableLiveData<>();
    public final MutableLiveData<String> cancelledOption = new MutableLiveData<>();

    public void onCancelClick(String option) {
        cancelledOption.setValue(option);
    }

    public void onConfirmClick(String option) {
    }
}
