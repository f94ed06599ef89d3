// Stand-in for PayU's PayUCheckoutProListener (billing SDK, not served): the merchant's callbacks.
package com.payu.ui.model.listeners;

import android.webkit.WebView;

import com.payu.base.models.ErrorResponse;

import java.util.HashMap;

public interface PayUCheckoutProListener {
    void generateHash(HashMap<String, String> request, PayUHashGenerationListener listener);

    void onError(ErrorResponse errorResponse);

    void onPaymentFailure(Object response);

    void onPaymentSuccess(Object response);

    void onPaymentCancel(boolean isTxnInitiated);

    void setWebViewProperties(WebView webView, Object bank);
}
