package com.raltarel.app.baseclass;

import android.webkit.WebView;

/**
 * Self-rescheduling task: each run polls the WebView through the player, then reposts itself on
 * the player's handler. One post therefore starts a loop that repeats every 3000 ms.
 */
public final class WebViewPollingTask implements Runnable {
    public final YTubePlayerView player;
    public final WebView webView;

    public WebViewPollingTask(final YTubePlayerView player, final WebView webView) {
        super();
        this.player = player;
        this.webView = webView;
    }

    @Override
    public void run() {
        this.player.pollWebView(this.webView);
        // Reposting comes after the poll, so an exception thrown by pollWebView ends the loop.
        this.player.handler.postDelayed(this, 3000L);
    }
}
