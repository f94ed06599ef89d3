/*
 * Runs one of two JavaScript snippets in the player fragment's WebView, chosen by mode.
 */
package com.raltarel.app.dashboard.fragment;

import android.webkit.WebView;

public final class VideoScriptRunnable implements Runnable {

    /**
     * Mode 0 installs the tracking script; any other value asks the page for the current playback
     * time.
     */
    public final int mode;
    public final VideoPlayerFragment fragment;

    public VideoScriptRunnable(VideoPlayerFragment videoPlayerFragment, int mode) {
        this.mode = mode;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Injects the playback tracking script that reports back through AndroidInterface
                WebView webView = fragment.binding.webView;

                if (webView != null) {
                    // The script hooks the first video element. Each time timeupdate reaches a new
                    // whole second, it counts one more played second and sends the total and the
                    // current second to AndroidInterface. It defines seek_to and get_current_time,
                    // checks the first h4 every 2 seconds and reports expired once when its text
                    // is 1003, and forwards play and pause events; VideoLoadedCallback then shows
                    // the WebView.
                    webView.evaluateJavascript("var videos = document.getElementsByTagName('video')[0];if (videos) {   var prev_time = null;   var total_play_time = 0;   videos.addEventListener('timeupdate', function () {       let c_time = parseInt(videos.currentTime);       if (prev_time !== c_time) {           prev_time = c_time;           ++total_play_time;           console.log('Current Time: ' + c_time + ', Total Play Seconds:' + total_play_time);           AndroidInterface.sendDataToAndroid(total_play_time, c_time);       }   });}function seek_to(seconds) {    videos ? videos.currentTime = seconds : '';}function get_current_time() {    videos ? AndroidInterface.sendDataToAndroid1(parseInt(videos.currentTime)) : '';}var interval = setInterval(function(){    var h2Elements = document.querySelectorAll('h4');    if(h2Elements){let text = h2Elements[0].textContent;    console.log(text);    if(text === '1003'){        AndroidInterface.sendDataToAndroid2('expired', 'expired');        clearInterval(interval);   } }}, 2000);videos.addEventListener('pause', function() { console.log('pause');    videos ? AndroidInterface.pausePlay('pause') : '';});videos.addEventListener('play', function() {console.log('play');    videos ? AndroidInterface.pausePlay('play') : '';});", new VideoLoadedCallback(fragment));
                }
                break;
            }

            default: {
                WebView webView = fragment.binding.webView;

                if (webView != null) {
                    // get_current_time exists only after mode 0 has run, and it sends its answer
                    // through AndroidInterface rather than through this callback.
                    webView.evaluateJavascript("get_current_time();", new StringValueCallback());
                }
                break;
            }
        }
    }
}
