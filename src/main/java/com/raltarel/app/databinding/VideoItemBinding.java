/*
 * Holds a video row's views: root, a parent container, a delete icon, and title and time text, all
 * stored from constructor arguments. Nothing is inflated here, so the caller must find each view
 * first. iconDelete fills deleteIcon and parent fills parentLayout.
 */
package com.raltarel.app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class VideoItemBinding {
    @NonNull public final ImageView deleteIcon;

    @NonNull public final RelativeLayout parentLayout;
   @NonNull public final RelativeLayout rootLayout;

    @NonNull public final TextView videoTitle;

    @NonNull public final TextView videoTime;

    public VideoItemBinding(@NonNull RelativeLayout rootLayout,
                               @NonNull ImageView iconDelete,
                               @NonNull RelativeLayout parent,
                               @NonNull TextView videoTime,
                               @NonNull TextView videoTitle
                               ){
        this.rootLayout = rootLayout;
        this.deleteIcon = iconDelete;
        this.parentLayout = parent;
        this.videoTime = videoTime;
        this.videoTitle = videoTitle;

    }

}
