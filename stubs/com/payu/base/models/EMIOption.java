// Stand-in for PayU's EMIOption (not served): a payment option that copies itself.
package com.payu.base.models;

public class EMIOption extends PaymentOption implements Cloneable {
    @Override
    public EMIOption clone() {
        try {
            return (EMIOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
