// Stand-in for the PayU custom browser's config (not served): the merchant key and transaction id.
package com.payu.custombrowser.bean;

public class CustomBrowserConfig {
    public String merchantKey;
    public String transactionId;
}
