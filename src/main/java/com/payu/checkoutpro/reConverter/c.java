package com.payu.checkoutpro.reConverter;

import com.payu.india.Model.QuickPay.d;

import java.util.Comparator;

/** Orders QuickPay entries by their numeric {@code g} value. */
public final  class c<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // g must hold a decimal int in both entries; otherwise parseInt throws
        // NumberFormatException. Elements that are not d throw ClassCastException.
        return Integer.compare(Integer.parseInt(((d) first).g), Integer.parseInt(((d) second).g));
    }
}
