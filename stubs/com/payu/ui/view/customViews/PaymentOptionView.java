// Stand-in for the PayU checkout UI's PaymentOptionView (PayU internals, not served): its input field with an action button.
package com.payu.ui.view.customViews;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PaymentOptionView {
    public static class InputField {
        public final Pattern emailPattern = android.util.Patterns.EMAIL_ADDRESS;
        public EditText editText;
        public View actionButton;
        public boolean isPrimaryInput;
        public String primaryInput;
        public String secondaryInput;
        public View.OnClickListener actionListener;

        public void onActionClick() {
            actionListener.onClick(actionButton);
        }
    }
}
