// Stand-in for the PayU checkout UI's SaveCardViewModel (PayU internals, not served): the saved-card state.
package com.payu.ui.viewmodel;

public class SaveCardViewModel extends PaymentDetailsViewModel {
    /** Asks the screen to refresh its payment details: nothing to refresh here. */
    public void update() {
    }
}
