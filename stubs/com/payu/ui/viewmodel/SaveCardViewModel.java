// Stand-in for the PayU checkout UI's SaveCardViewModel (PayU internals, not served): the saved-card state.
package com.payu.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class SaveCardViewModel extends PaymentDetailsViewModel {
    public final MutableLiveData<Boolean> updated = new MutableLiveData<>();

    /** Asks the screen to refresh its payment details. */
    public void update() {
        updated.setValue(Boolean.TRUE);
    }
}
