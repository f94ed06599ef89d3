/*
 * Holds the views of the reply thread screen. Each view is handed in through the public
 * constructor and nothing is inflated or looked up here, so the caller must supply the views from
 * fragment_help_desk_reply.
 */
package com.raltarel.app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The reply thread screen (fragment_help_desk_reply): the query's title and time, its replies and the
 * message box with its send button.
 */
public final class HelpDeskReplyBinding {
    @NonNull public final RelativeLayout root;
    @NonNull public final EditText etMessage;
    @NonNull public final TextView helpDeskTime;
    @NonNull public final TextView helpDeskTitle;
    /**
     * ivSend is an ImageView, so sending a reply is a click on an image rather than on a Button.
     */
    @NonNull public final ImageView ivSend;
    @NonNull public final RelativeLayout quertLl;
    /**
     * This class sets no adapter or layout manager on rvQuery; it only keeps the reference.
     */
    @NonNull public final RecyclerView rvQuery;

    public HelpDeskReplyBinding(@NonNull RelativeLayout root, @NonNull EditText etMessage, @NonNull TextView helpDeskTime,
            @NonNull TextView helpDeskTitle, @NonNull ImageView ivSend, @NonNull RelativeLayout quertLl,
            @NonNull RecyclerView rvQuery) {
        this.root = root;
        this.etMessage = etMessage;
        this.helpDeskTime = helpDeskTime;
        this.helpDeskTitle = helpDeskTitle;
        this.ivSend = ivSend;
        this.quertLl = quertLl;
        this.rvQuery = rvQuery;
    }
}
