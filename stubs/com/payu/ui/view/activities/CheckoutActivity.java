// Stand-in for the PayU checkout UI's CheckoutActivity (not served): the CVV field, the payment view model and the offline step.
package com.payu.ui.view.activities;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.payu.ui.viewmodel.PaymentViewModel;

public class CheckoutActivity extends FragmentActivity {
    public EditText cvvField;
    public PaymentViewModel paymentViewModel;
    /** Set by onPayOffline(), the step taken when a pay click finds no network; the callers show no more of it. */
    public boolean offlineStepTaken;

    public void onPayOffline() {
        offlineStepTaken = true;
    }
}
