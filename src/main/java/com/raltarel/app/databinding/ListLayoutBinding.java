/*
 * Binds two different layouts through one type. One is a card-style row rooted at a
 * ConstraintLayout with a rounded image; the other is a store screen rooted at a RelativeLayout
 * with a RecyclerView. Fields are typed as View or ViewGroup wherever the two layouts put
 * different widgets in the same slot. The store-screen accessors cast or rename fields for callers
 * that use other names.
 */
package com.raltarel.app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ListLayoutBinding {
    @NonNull public final View contentView;
    @NonNull public final View footerView;
    @NonNull public final CardView cardTop;
    @NonNull public final ViewGroup rootLayout;
    @NonNull public final CardView cardBottom;
    @NonNull public final View actionView;
    @NonNull public final TextView labelText;
    @NonNull public final View imageView;
    @NonNull public final TextView valueText;

    /**
     * Row constructor: contentView and footerView receive TextViews, and imageView receives a
     * RoundedImageView.
     */
    public ListLayoutBinding(@NonNull CardView cardTop, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView labelText, @NonNull RoundedImageView imageView,
            @NonNull TextView valueText, @NonNull TextView contentTextView,
            @NonNull CardView cardBottom, @NonNull TextView actionView,
            @NonNull TextView footerTextView) {
        this.cardTop = cardTop;
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.imageView = imageView;
        this.valueText = valueText;
        this.contentView = contentTextView;
        this.cardBottom = cardBottom;
        this.actionView = actionView;
        this.footerView = footerTextView;
    }

    /**
     * Store constructor: contentView is a RecyclerView, and actionView, footerView and imageView
     * are LinearLayouts.
     */
    public ListLayoutBinding(@NonNull RelativeLayout rootLayout,
                                        @NonNull RecyclerView contentView,
                                        @NonNull LinearLayout actionView,
                                        @NonNull CardView cardTop,
                                        @NonNull CardView cardBottom,
                                        @NonNull LinearLayout footerView,
                                        @NonNull TextView labelText,
                                        @NonNull LinearLayout imageView,
                                        @NonNull TextView valueText){
        this.rootLayout = rootLayout;
        this.contentView = contentView; this.actionView = actionView;
        this.cardTop = cardTop; this.cardBottom = cardBottom;
        this.footerView = footerView;
        this.labelText = labelText;
        this.imageView = imageView;
        this.valueText = valueText;
    }


    /** The store screen's views (store_layout) under the names OurStore uses. */
    @NonNull
    public RecyclerView getCurrentAffairs() {
        // The cast succeeds only for bindings made by the store constructor; a row binding holds a
        // TextView here and throws ClassCastException.
        return (RecyclerView) contentView;
    }

    @NonNull
    public TextView getVideoLectureTxt() {
        // Returns the valueText field itself, with no copy or lookup.
        return valueText;
    }

    @NonNull
    public TextView getProductTxt() {
        // Returns the labelText field under another name.
        return labelText;
    }
}
