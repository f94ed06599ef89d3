/*
 * Holds typed references to the views of the activity_view layout: a back icon, a title container,
 * a title text and a download label. inflate looks each view up in turn and either builds the
 * binding or throws an exception naming the first missing ID. Two constructors accept the views
 * with different declared types but fill the same fields.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarel.app.R;

public final class ActivityViewBinding {
    @NonNull public final ViewGroup rootLayout;
    @NonNull public final View titleContainer;
    @NonNull public final View backIcon;
    @NonNull public final TextView toolbarTitle;
    @NonNull public final TextView downloadText;

    public ActivityViewBinding(@NonNull FrameLayout rootLayout,
            @NonNull TextView titleContainer, @NonNull ViewGroup backIcon,
            @NonNull TextView toolbarTitle, @NonNull TextView downloadText) {
        this.rootLayout = rootLayout;
        this.titleContainer = titleContainer;
        this.backIcon = backIcon;
        this.toolbarTitle = toolbarTitle;
        this.downloadText = downloadText;
    }

    @NonNull
    public ViewGroup getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the caller must attach getRoot() to a container or set it
        // as the content view.
        View rootView = inflater.inflate(R.layout.activity_view, null, false);
        int id;
        missingId: {
            // id is updated before each lookup so that, on failure, it holds the ID of the view
            // that was not found.
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
            if (ivBack != null) {
                id = R.id.ll_title;
                RelativeLayout llTitle = (RelativeLayout) rootView.findViewById(R.id.ll_title);
                if (llTitle != null) {
                    id = R.id.toolbarTitleTV;
                    TextView toolbarTitleTV = (TextView) rootView.findViewById(R.id.toolbarTitleTV);
                    if (toolbarTitleTV != null) {
                        id = R.id.view_download;
                        TextView viewDownload = (TextView) rootView.findViewById(R.id.view_download);
                        if (viewDownload != null) {
                            // RelativeLayout arguments select the second constructor, which puts
                            // ivBack into backIcon and llTitle into titleContainer.
                            return new ActivityViewBinding((RelativeLayout) rootView, ivBack, llTitle, toolbarTitleTV, viewDownload);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    public ActivityViewBinding(@NonNull RelativeLayout rootLayout,
                                @NonNull ImageView backIcon,
                                @NonNull RelativeLayout titleContainer,
                                @NonNull TextView toolbarTitle,
                                @NonNull TextView downloadText) {

        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.titleContainer = titleContainer;
        this.toolbarTitle = toolbarTitle;
        this.downloadText = downloadText;
    }


}
