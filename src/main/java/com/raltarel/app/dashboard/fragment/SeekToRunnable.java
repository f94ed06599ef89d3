/*
 * Calls the page's seek_to function to move the embedded video to a given second.
 */
package com.raltarel.app.dashboard.fragment;

public final class SeekToRunnable implements Runnable {

    public final long seconds;
    public final VideoPlayerFragment fragment;

    public SeekToRunnable(long seconds, VideoPlayerFragment videoPlayerFragment) {
        this.seconds = seconds;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void run() {


        // For seconds = 90 the script is seek_to(90);, so the tracking script must already have
        // defined seek_to.
        String script = "seek_to(" + seconds + ");";
        fragment.binding.webView.evaluateJavascript(script, new StringValueCallback());
    }
}
