// Stand-in for PayU socket verification's network task listener (not served): receives a call's response body and tag.
package com.payu.socketverification.interfaces;

public interface PayuNetworkAsyncTaskInterface {
    void onPayuNetworkAsyncTaskResponse(String responseData, String tag);
}
