// Stand-in for PayU OTP assist's network response listener (not served).
package com.payu.otpassist.network;

import okhttp3.Headers;

public interface PayUAsyncTaskResponse {
    void onPayUAsyncTaskResponse(String requestName, String responseBody, Headers headers, int statusCode);
}
