/*
 * Text watcher that enables or disables an input field's action button after each edit. It also
 * copies the text into the field's primary or secondary input slot.
 */
package com.payu.ui.view.customViews;

import android.text.Editable;
import android.text.TextWatcher;

import com.payu.ui.model.utils.ViewUtils;

public final class InputTextWatcher  implements TextWatcher {
    public final PaymentOptionView.InputField owner;

    public InputTextWatcher(PaymentOptionView.InputField inputField) {
        this.owner = inputField;
    }

    public void afterTextChanged(Editable editable) {
        // With input type 2, the button stays disabled below 10 characters: 5 characters disable
        // it and 10 enable it. With type 33, it is enabled only while the text matches
        // emailPattern. Any other type always enables it.
        if (owner.editText.getInputType() != 2 || String.valueOf(editable).length() >= 10) {
            if (owner.editText.getInputType() == 33) {
                if (!owner.emailPattern.matcher(owner.editText.getText().toString()).matches()) {
                    ViewUtils.INSTANCE.disableView(owner.actionButton);
                } else {
                    ViewUtils.INSTANCE.enableView(owner.actionButton);
                }
            } else {
                ViewUtils.INSTANCE.enableView(owner.actionButton);
            }
        } else {
            ViewUtils.INSTANCE.disableView(owner.actionButton);
        }
        // Runs after the button update on every edit, so the stored value always follows the
        // latest text.
        if (owner.isPrimaryInput) {
            owner.primaryInput = owner.editText.getText().toString();
        } else {
            owner.secondaryInput = owner.editText.getText().toString();
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
