/*
 * Loads an online test page in a WebView, building its URL from the API base URL, the navigation
 * arguments, and the user id and token stored in preferences. onCreate reads the arguments. When
 * the device is online, onViewCreated configures the WebView with JavaScript, a bridge object
 * exposed to page scripts as "Android" and custom clients, then picks a regular or a practice test
 * URL. Page scripts call getURL to send a URL out as a local broadcast. popBackWithResult posts a
 * status to the activity's view model and pops the navigation back stack.
 */
package com.raltarel.app.dashboard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raltarel.app.baseclass.PrefsStore;
import com.raltarel.app.baseclass.RaltarelApp;
import com.raltarel.app.constant.ExtensionFunctionsKt;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.databinding.ContentBinding;

import java.util.Arrays;

import kotlin.text.StringsKt;

public final class QuizWebViewFragment extends Fragment {
    public ContentBinding binding;
    /**
     * When true, onViewCreated loads no regular test and only dismisses the progress dialog.
     */
    public boolean status;
    public String itemId;
    public String testId;
    public String userId;
    public String jwt;
    public final String pdfSuffix = ".pdf";
    /**
     * A non-empty value switches onViewCreated to the practice test URL.
     */
    public String practiceTestId = "";
    public static final int DEFAULT_VALUE = 0;

    public QuizWebViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Defaults are status false, item id "1" and an empty test id (and practice test id).
            this.status = arguments.getBoolean("status", false);
            this.itemId = arguments.getString("id", "1");
            this.testId = arguments.getString("testId", "");
            this.practiceTestId = arguments.getString("practiceTestId", "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.binding != null ? binding.getRoot() : (this.binding = ContentBinding.inflateDetails(this.getLayoutInflater(), container)).getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user id and token are read from preferences on every view creation, so values saved
        // since the last visit are picked up.
        this.userId = String.valueOf(PrefsStore.factory.getInstance(requireContext()).load("user_id", ""));
        this.jwt = String.valueOf(PrefsStore.factory.getInstance(requireContext()).load("jwt", ""));
        // When offline, nothing is configured, no progress dialog is shown and no page loads.
        if (ExtensionFunctionsKt.isNetworkConnected(requireActivity())) {
            WebSettings webSettings = ((WebView) this.binding.parent).getSettings();
            ExtensionFunctionsKt.showProgressDialog(requireActivity());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setPluginState(WebSettings.PluginState.ON);
            WebView webView = (WebView) this.binding.parent;
            // Page scripts reach WebAppInterface.getURL by calling Android.getURL.
            webView.addJavascriptInterface(new WebAppInterface(requireActivity()), "Android");
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setWebViewClient(new QuizWebViewClient(this));
            webView.setWebChromeClient(new QuizWebChromeClient());
            String currentItemId = this.itemId;

            boolean hasItemId = currentItemId != null && !TextUtils.isEmpty(currentItemId) && !StringsKt.equals(currentItemId, "", true);
            // A regular test is opened only when there is an item id and no practice test id
            if (hasItemId && TextUtils.isEmpty(this.practiceTestId)) {
                // When status is true, no URL is loaded and the progress dialog is dismissed.
                if (!this.status) {
                    // Example: testId 7, userId 5, itemId 2 and token T give the base URL followed
                    // by
                    // data_model/courses/test_web/view?test_series_id=7&test_type=test&user_id=5&lang=2&Jwt=T&attempt_val=0.
                    // The item id fills lang. Retrofit base URLs end in a slash, so the path joins
                    // on directly.
                    Object[] args = new Object[]{RaltarelApp.retrofit.baseUrl().toString(), this.testId, "test", this.userId, this.itemId, this.jwt, 0};
                    String url = String.format("%sdata_model/courses/test_web/view?test_series_id=%s&test_type=%s&user_id=%s&lang=%s&Jwt=%s&attempt_val=%s", Arrays.copyOf(args, 7));
                    webView.loadUrl(url);
                } else {
                    ExtensionFunctionsKt.dismissProgressDialog();
                }
            } else if (hasItemId && !TextUtils.isEmpty(this.practiceTestId)) {
                // A practice test, which needs an item id too. Integer.valueOf throws
                // NumberFormatException, so the id must be numeric here.
                Object[] args = new Object[]{RaltarelApp.retrofit.baseUrl().toString(), this.practiceTestId, this.userId, Integer.valueOf(this.itemId), this.jwt};
                // Example: practiceTestId 9, userId 5, itemId "03" and token T give
                // ...view?test_series_id=9&user_id=5&test_type=practice&lang=3&Jwt=T, because the
                // parsed integer drops leading zeros.
                String url = String.format("%sdata_model/courses/test_web/view?test_series_id=%s&user_id=%s&test_type=practice&lang=%s&Jwt=%s", Arrays.copyOf(args, 5));
                webView.loadUrl(url);
            } else {
                // Nothing to open: the progress dialog shown above would never be dismissed.
                ExtensionFunctionsKt.dismissProgressDialog();
            }

        }
    }

    /**
     * Does nothing when the fragment is detached. Otherwise it sets "1" on the view model's
     * statusLiveData for its observers, then pops the nav host's back stack. LiveData.setValue
     * must run on the main thread.
     */
    public void popBackWithResult() {
        if (this.isAdded()) {
            ViewActivity activity = (ViewActivity) this.requireActivity();
            activity.getViewModel().statusLiveData.setValue("1");
            androidx.navigation.Navigation.findNavController(activity, com.raltarel.app.R.id.nav_host_fragment).popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Object exposed to page JavaScript. It keeps the activity it was built with, which it uses to
     * reach the UI thread and to get the LocalBroadcastManager.
     */
    public static final class WebAppInterface {
        public Activity activity;

        public WebAppInterface(FragmentActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public final void getURL(String url) {
            // JavaScript bridge methods run on a WebView background thread, so the broadcast is
            // posted to the UI thread.
            this.activity.runOnUiThread(() -> sendUrlBroadcast(url));
        }

        private void sendUrlBroadcast(String url) {
            // Receivers registered with LocalBroadcastManager for this action get the page's URL
            // in the "url" extra; the broadcast stays inside the app process.
            Intent intent = new Intent("android.intent.action.WEB_URL");
            intent.putExtra("url", url);
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        }
    }
}
