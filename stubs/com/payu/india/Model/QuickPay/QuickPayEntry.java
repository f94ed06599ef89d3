// Stand-in for a PayU QuickPay entry (not served): its order value, a decimal number as text.
package com.payu.india.Model.QuickPay;

public final class QuickPayEntry {
    public String order;
}
