// Stand-in for the PayU custom browser's net-banking continue click (not served): logs the button and submits as NbSubmitClickListener does.
package com.payu.custombrowser;

import android.view.View;
import android.widget.Button;

public final class NbContinueClickListener implements View.OnClickListener {
    private final Bank bank;
    private final Button button;

    public NbContinueClickListener(Bank bank, Button button) {
        this.bank = bank;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        bank.addEventAnalytics("nb_button_click", button.getText().toString());
        new NbSubmitClickListener(bank).onClick(view);
    }
}
