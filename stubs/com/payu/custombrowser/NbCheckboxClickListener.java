// Stand-in for the PayU custom browser's net-banking checkbox click (not served): remembers and logs the new state.
package com.payu.custombrowser;

import android.view.View;
import android.widget.CheckBox;

public final class NbCheckboxClickListener implements View.OnClickListener {
    private final Bank bank;
    private final CheckBox checkBox;

    public NbCheckboxClickListener(Bank bank, CheckBox checkBox) {
        this.bank = bank;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        bank.nbCheckboxChecked = checkBox.isChecked();
        bank.addEventAnalytics("nb_checkbox_click", bank.nbCheckboxChecked ? "y" : "n");
    }
}
