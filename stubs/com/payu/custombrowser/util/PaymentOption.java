// Stand-in for the PayU custom browser's PaymentOption (not served): the UPI apps it checks.
package com.payu.custombrowser.util;

public enum PaymentOption {
    PHONEPE, SAMSUNGPAY, TEZ
}
