package com.raltarel.app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class HelpDeskItemBinding {
    @NonNull public final TextView timeText;
    @NonNull public final TextView userTimeText;

    @NonNull public final RelativeLayout rootLayout;

    @NonNull public final RelativeLayout leftCard;

    @NonNull public final RelativeLayout rightCard;


    @NonNull public final TextView titleText;

    @NonNull public final TextView userTitleText;

    /**
     * Parameter names do not match field names. card goes to leftCard, card2 to rightCard, and the
     * four TextViews fill timeText, userTimeText, titleText and userTitleText in order, so swapped
     * TextViews still compile.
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

}
