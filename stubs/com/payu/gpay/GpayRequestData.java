// Stand-in for the PayU Google Pay SDK's request data (not served): the URL the payment result is verified at.
package com.payu.gpay;

public class GpayRequestData {
    public String url;
}
