/*
 * Shows a notification whose HTML text arrives in the "title" argument, rendered in a TextView
 * with tappable links, while the host ViewActivity header shows a fixed heading. onCreateView
 * inflates the layout and builds the binding by hand, failing fast when the text view is missing.
 * onViewCreated then parses the HTML and sets up link handling.
 */
package com.raltarel.app.dashboard.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;
import com.raltarel.app.dashboard.activity.ViewActivity;
import com.raltarel.app.databinding.NotificationBinding;

public final class NotificationDetailsFragment extends Fragment {

    public String title;
    public NotificationBinding binding;

    public NotificationDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String defaultTitle = this.getString(R.string.app_name);
            // An absent key falls back to the app name; with no arguments at all, the title stays
            // null.
            this.title = bundle.getString("title", defaultTitle);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.getLayoutInflater()
                .inflate(R.layout.notification_details, container, false);
        int textId = R.id.textNotification;
        // A missing child means the layout and this code disagree, so the method throws with the
        // resource name in the message.
        TextView textNotification = (TextView) ViewBindings.findChildViewById(view, textId);
        if (textNotification == null) {
            String resourceName = view.getResources().getResourceName(R.id.textNotification);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            // Unlike the WebView detail screens, a new binding is built on every onCreateView
            // call. The cast assumes the layout's root element is a RelativeLayout.
            this.binding = new NotificationBinding((RelativeLayout) view, textNotification);
            return view;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String heading = this.getString(R.string.notification_details);
        ((ViewActivity) this.requireActivity()).headerBinding.titleView.setText(heading);
        TextView textView = this.binding.textNotification;
        Spanned spanned;
        // From API 24, HtmlCompat with legacy mode parses the text; older devices use the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = androidx.core.text.HtmlCompat.fromHtml(this.title, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(this.title);
        }

        textView.setText(spanned);
        // Without LinkMovementMethod, URL spans would render but ignore taps.
        this.binding.textNotification.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
