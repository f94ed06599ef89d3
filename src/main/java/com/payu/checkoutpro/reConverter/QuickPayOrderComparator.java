/*
 * Sorts QuickPay entries in ascending order of the integer parsed from each entry's order string,
 * so "2" comes before "10", which a plain string comparison would reverse.
 */
package com.payu.checkoutpro.reConverter;

import com.payu.india.Model.QuickPay.QuickPayEntry;

import java.util.Comparator;

/** Orders QuickPay entries by their numeric {@code order} value. */
public final  class QuickPayOrderComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        // order must hold a decimal int in both entries; otherwise parseInt throws
        // NumberFormatException. Elements that are not QuickPayEntry throw ClassCastException.
        return Integer.compare(Integer.parseInt(((QuickPayEntry) first).order), Integer.parseInt(((QuickPayEntry) second).order));
    }
}
