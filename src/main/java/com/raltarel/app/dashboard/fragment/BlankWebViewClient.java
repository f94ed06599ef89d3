/*
 * Supplies a WebView client that does nothing when a page finishes loading. Load errors are passed
 * on unchanged to the default WebViewClient handling.
 */
package com.raltarel.app.dashboard.fragment;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BlankWebViewClient extends WebViewClient {

    public BlankWebViewClient() {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
