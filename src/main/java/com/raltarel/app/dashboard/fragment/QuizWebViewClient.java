/*
 * Steers navigation inside the quiz page. Once a leaderboard link is seen, that load and all later
 * ones are blocked, and PDF links open in an outside viewer. A URL containing back_true returns to
 * the previous screen with a result, and the progress dialog closes when a page finishes loading
 * or a leaderboard link appears.
 */
package com.raltarel.app.dashboard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltarel.app.constant.ExtensionFunctionsKt;

import kotlin.text.StringsKt;

public final class QuizWebViewClient extends WebViewClient {

    public final QuizWebViewFragment fragment;
    /**
     * Once set, the flag stays true, so every later override call cancels its load.
     */
    public boolean leaderboardHandled;

    public QuizWebViewClient(QuizWebViewFragment quizWebViewFragment) {
        this.fragment = quizWebViewFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // While the fragment's status flag is set, the URL is not inspected and only the stored
        // flag decides.
        if (fragment.status) return leaderboardHandled;
        if (StringsKt.contains(url, "leaderboard", false)) {
            Uri.parse(url).getQueryParameter("test_segment_id");
            leaderboardHandled = true;
            ExtensionFunctionsKt.dismissProgressDialog();
        } else if (url.endsWith(fragment.pdfSuffix)) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true stops the WebView from loading the PDF itself, because it has been
            // handed to an ACTION_VIEW activity instead.
            return true;
        }
        return leaderboardHandled;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        ExtensionFunctionsKt.dismissProgressDialog();
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }


    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (StringsKt.contains(url, "back_true", false)) fragment.popBackWithResult();
        super.doUpdateVisitedHistory(view, url, isReload);
    }
}
