/*
 * Shows one current-affairs item. onCreate reads a title and an HTML description from the
 * arguments. onViewCreated puts the title in the host ViewActivity's header and renders the
 * description in a zoomable WebView. The host activity must be a ViewActivity, or the cast in
 * onViewCreated throws.
 */
package com.raltarel.app.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.databinding.ContentBinding;

public final class CurrentAffairsItemDetails extends Fragment {
    public ContentBinding binding;
    public String title;
    public String description;

    public CurrentAffairsItemDetails() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Missing keys give empty strings; with no arguments at all, both fields stay null.
            this.title = bundle.getString("title", "");
            this.description = bundle.getString("description", "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives until onDestroy, not onDestroyView, so a recreated view gets back the
        // same root and WebView instead of a new inflation.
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
        TextView titleView = ((ViewActivity) this.requireActivity()).headerBinding.titleView;
        titleView.setText(this.title);
        String html = this.description;
        WebSettings webSettings = ((WebView) this.binding.parent).getSettings();
        // Pinch zoom keeps working while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        ((WebView) this.binding.parent).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
