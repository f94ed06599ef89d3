// Stand-in for the PayU checkout UI's EMI view model (not served): the screen state its observers set.
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class EmiViewModel {
    public final MutableLiveData<Boolean> state = new MutableLiveData<>();

    public void updateState(boolean value) {
        state.setValue(value);
    }
}
