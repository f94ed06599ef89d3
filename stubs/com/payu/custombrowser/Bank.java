// Stand-in for the PayU custom browser's Bank fragment (not served): the analytics key and transaction id it holds.
package com.payu.custombrowser;

public class Bank {
    public static String keyAnalytics;
    public static String transactionID;
}
