/*
 * Shows an upcoming event. onCreate reads a title and an HTML description from the arguments.
 * onViewCreated sets the title in the host ViewActivity header and loads the description into the
 * WebView. No WebView settings are changed, so zoom and JavaScript keep their defaults.
 */
package com.raltarel.app.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.databinding.ContentBinding;

public final class UpcoimgEventDetails extends Fragment {
    public String title;
    public String description;
    public ContentBinding binding;

    public UpcoimgEventDetails() {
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
        // The binding survives until onDestroy, so a recreated view gets the same root back.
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
        // With a null base URL, relative links in the description have nothing to resolve against.
        String html = this.description;
        ((WebView) this.binding.parent).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
