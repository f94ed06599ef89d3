// Stand-in for the PayU checkout UI's card-details view (not served): only the fields its callers read.
package com.payu.ui.view.customViews;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.payu.base.models.PaymentOption;
import com.payu.ui.model.listeners.BottomSheetValidateApiListener;

public final class CardDetailsView {
    /** The fragments of the screen the view is on. */
    public FragmentManager fragmentManager;

    /** The screen's fragment under the tag. */
    public Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /** The card input field: the listener that validates it, the option it holds, its view, save-card box,
     *  pay click, the view it belongs to and that view's screen tag. */
    public static class CardInputField {
        public BottomSheetValidateApiListener validateListener;
        public PaymentOption paymentOption;
        public View view;
        public CheckBox saveCardCheckBox;
        public View.OnClickListener payClickListener;
        public CardDetailsView detailsView;
        public String screenTag;
    }
}
