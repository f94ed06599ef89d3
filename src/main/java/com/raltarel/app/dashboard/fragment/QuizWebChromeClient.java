/*
 * Chrome client for the quiz page that keeps the default progress handling and marks every console
 * message as handled.
 */
package com.raltarel.app.dashboard.fragment;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class QuizWebChromeClient extends WebChromeClient {
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        // Returning true stops WebView from logging the message itself.
        return true;
    }
}
