// Stand-in for PayU's SavedCardOption (not served): a saved card and the CVV entered for it.
package com.payu.base.models;

public class SavedCardOption extends PaymentOption {
    private String cvv;

    public String getCvv() { return cvv; }
    public void setCvv(String cvv) { this.cvv = cvv; }
}
