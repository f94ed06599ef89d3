/*
 * Holds a help-desk reply row's views: root, left and right cards, and a time and title text for
 * each side. inflate builds it from help_support_reply_item by looking up each ID directly with no
 * null check, so a missing view reaches the constructor as null instead of raising an error.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltarel.app.R;

public final class HelpDeskItemBinding {
    @NonNull public final TextView timeText;
    @NonNull public final TextView userTimeText;

    @NonNull public final RelativeLayout rootLayout;

    @NonNull public final RelativeLayout leftCard;

    @NonNull public final RelativeLayout rightCard;


    @NonNull public final TextView titleText;

    @NonNull public final TextView userTitleText;

    /**
     * Parameter names differ from the fields: typeText fills timeText, uniqueIdText userTimeText,
     * overdayTV titleText and headerText userTitleText.
     */
    public HelpDeskItemBinding(@NonNull RelativeLayout rootLayout,
                                        @NonNull RelativeLayout card,
                                        @NonNull RelativeLayout card2,
                                        @NonNull TextView typeText,
                                        @NonNull TextView uniqueIdText,
                                        @NonNull TextView overdayTV,
                                        @NonNull TextView headerText
                                        ){
        this.rootLayout = rootLayout;
        this.leftCard = card;
        this.rightCard = card2;
        this.timeText = typeText;
        this.userTimeText = uniqueIdText;
        this.titleText = overdayTV;
        this.userTitleText=  headerText;

    }

    /** A reply row: the left card holds the help desk's replies, the right card the user's own. */
    @NonNull
    public static HelpDeskItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unlike the parentless inflate helpers in this package, this one honours parent and
        // attachToParent, so a RecyclerView adapter can pass its parent with false.
        View root = inflater.inflate(R.layout.help_support_reply_item, parent, attachToParent);
        return new HelpDeskItemBinding((RelativeLayout) root, root.findViewById(R.id.left_card), root.findViewById(R.id.right_card),
                root.findViewById(R.id.time_text), root.findViewById(R.id.user_time_text), root.findViewById(R.id.title_text),
                root.findViewById(R.id.user_title_text));
    }
}
