// Stand-in for PayU's PaymentType (billing SDK, not served): the kinds the app names.
package com.payu.base.models;

public enum PaymentType {
    UPI, WALLET
}
