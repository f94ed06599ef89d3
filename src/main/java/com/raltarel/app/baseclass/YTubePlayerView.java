/*
 * A WebView that reads the current time of the page's first video element by running JavaScript in
 * pollWebView and storing the result in playbackSeconds. The callback runs later on the main
 * thread, so the field holds the previous poll's value until it returns. A value of -1 means there
 * is no video, no reading yet, or a result that did not parse as a number.
 */
package com.raltarel.app.baseclass;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.raltarel.app.dashboard.fragment.WebYoutubeActivity;

/**
 * The YouTube lesson's player side: WebYoutubeActivity makes one per embed and hands it the page
 * once it has loaded; WebViewPollingTask then polls the page through handler every 3 s.
 */
public class YTubePlayerView extends WebView {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The page's video time in seconds at the last poll (-1 before one). */
    public double playbackSeconds = -1;

    public YTubePlayerView(Context context) {
        super(context);
    }

    public YTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing here uses the activity. */
    public void setInstanceOfActivity(WebYoutubeActivity activity) {
    }

    /** Nothing here keeps the page: WebViewPollingTask carries it. */
    public void onPageLoaded(WebView view) {
    }

    /** Reads the current time of the page's video. */
    public void pollWebView(WebView view) {
        view.evaluateJavascript("(function() { var video = document.querySelector('video'); return video ? video.currentTime : -1; })()",
                value -> {
                    try {
                        // The value arrives JSON-encoded, so a number such as "12.5" parses
                        // directly, while the string "null" falls through to -1.
                        playbackSeconds = Double.parseDouble(value);
                    } catch (NumberFormatException | NullPointerException e) {
                        playbackSeconds = -1;
                    }
                });
    }
}
