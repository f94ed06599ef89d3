// Stand-in for the PayU custom browser's show-password click (not served): remembers the state and calls the bank
// page's toggle function with it.
package com.payu.custombrowser;

import android.view.View;
import android.widget.CheckBox;

public final class ShowPasswordClickListener implements View.OnClickListener {
    private final Bank bank;
    private final CheckBox checkBox;

    public ShowPasswordClickListener(Bank bank, CheckBox checkBox) {
        this.bank = bank;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        bank.showPasswordChecked = checkBox.isChecked();
        try {
            bank.bankWebView.loadUrl("javascript:" + bank.fieldFunctions.getString(bank.getString(R.string.cb_toggle_field)) + "(\"" + bank.showPasswordChecked + "\")");
        } catch (Exception e) {
            bank.addEventAnalytics("cb_exception", "nb_cb_pwd_toggle_" + e.getMessage());
        }
    }
}
