/*
 * Holds typed references to a card row's views: root, title text, icon image and content
 * container. The constructor only stores what it is given and does no inflation or lookup.
 */
package com.raltarel.app.databinding;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CardItemBinding {
    @NonNull public final ViewGroup contentContainer;
    @NonNull public final ViewGroup rootView;
    @NonNull public final TextView titleText;
    @NonNull public final ImageView iconImage;

    public CardItemBinding(@NonNull ViewGroup rootView,
            @NonNull TextView titleText, @NonNull ImageView iconImage,
            @NonNull ViewGroup contentContainer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentContainer = contentContainer;
    }
}
