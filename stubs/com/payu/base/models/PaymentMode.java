// Stand-in for PayU's PaymentMode (billing SDK, not served): a payment kind and option name.
package com.payu.base.models;

public final class PaymentMode {
    public PaymentMode(PaymentType type, String name) {
    }
}
