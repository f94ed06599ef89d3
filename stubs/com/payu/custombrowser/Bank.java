// Stand-in for the PayU custom browser's Bank fragment (not served): the analytics key and transaction id it holds,
// and the net-banking page state its native helper (exoplayer2.util.NetBankingHelperTask) reads and sets.
package com.payu.custombrowser;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.payu.custombrowser.util.ViewFinder;

import org.json.JSONObject;

public class Bank extends Fragment {
    public static String keyAnalytics;
    public static String transactionID;
    /** The analytics values the browser sets for its load event. */
    public static String f1, g1, h1;
    /** When the browser started loading, in milliseconds. */
    public static long loadStartTime;

    /** The snooze window is showing. */
    public boolean snoozeWindowShowing;
    /** The remembered states of the net-banking checkbox and of the show-password checkbox. */
    public boolean nbCheckboxChecked, showPasswordChecked;
    /** A helper view is shown. */
    public boolean helperViewShown;
    /** Supplies the layout inflater. */
    public Activity hostActivity;
    /** Holds the helper view. */
    public ViewGroup helperContainer;
    /** The bank's page. */
    public WebView bankWebView;
    /** The bank's JavaScript function names, by field. */
    public JSONObject fieldFunctions;
    public String pageType;
    /** Help is available on this page. */
    public boolean helpAvailable;

    public void dismissSnoozeWindow() {
        snoozeWindowShowing = false;
    }

    /** Logs the pair, as "key=value", to the shared analytics logger. */
    public void addEventAnalytics(String key, String value) {
        ViewFinder.getAnalytics(hostActivity).log(key + "=" + value);
    }

    public void onHelpAvailable() {
        helpAvailable = true;
    }

    public void onHelpUnavailable() {
        helpAvailable = false;
    }
}
