/*
 * Runs once the player page's tracking script has been evaluated, showing the WebView and removing
 * the progress bar.
 */
package com.raltarel.app.dashboard.fragment;

import android.view.View;
import android.webkit.ValueCallback;

public final class VideoLoadedCallback implements ValueCallback {
    public final VideoPlayerFragment fragment;

    public VideoLoadedCallback(VideoPlayerFragment videoPlayerFragment) {
        fragment = videoPlayerFragment;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Each view is null-checked separately, so a missing one does not stop the other from
        // being updated.
        View webView = fragment.binding.webView;
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        View progressBar = fragment.binding.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }
}
