// Stand-in for the PayU custom browser's net-banking submit click (not served): calls the bank page's submit function.
package com.payu.custombrowser;

import android.view.View;

public final class NbSubmitClickListener implements View.OnClickListener {
    private final Bank bank;

    public NbSubmitClickListener(Bank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        try {
            bank.bankWebView.loadUrl("javascript:" + bank.fieldFunctions.getString(bank.getString(R.string.cb_submit_field)) + "()");
        } catch (Exception e) {
            bank.addEventAnalytics("cb_exception", "nb_cb_submit_" + e.getMessage());
        }
    }
}
