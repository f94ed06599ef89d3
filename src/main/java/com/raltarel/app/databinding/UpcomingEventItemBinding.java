/*
 * Binds an upcoming-event card and, through a second constructor, a layout rooted at a
 * LinearLayout with a divider image and a next-article container. inflate builds the card version
 * from upcoming_event_adapter, checks both text views and throws naming the first missing ID.
 * Fields typed as ViewGroup or View accept either layout's widgets.
 */
package com.raltarel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import com.raltarel.app.R;

public final class UpcomingEventItemBinding {
    @NonNull public final ViewGroup cardView;
    @NonNull public final TextView eventDataText;
    @NonNull public final ViewGroup rootView;
    @NonNull public final View titleText;

    public UpcomingEventItemBinding(@NonNull CardView rootView, @NonNull TextView eventDataText,
            @NonNull CardView cardView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.eventDataText = eventDataText;
        this.cardView = cardView;
        this.titleText = titleText;
    }

    @NonNull
    public static UpcomingEventItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Inflated against parent for layout params but not attached, the pattern a RecyclerView
        // adapter needs.
        View rootView = inflater.inflate(R.layout.upcoming_event_adapter, parent, false);
        int id;
        missingId: {
            id = R.id.eventData;
            TextView eventData = (TextView) ViewBindings.findChildViewById(rootView, R.id.eventData);
            if (eventData != null) {
                // The root itself is the CardView, so rootView and cardView end up as the same
                // object.
                CardView cardView = (CardView) rootView;
                id = R.id.titile;
                TextView titile = (TextView) ViewBindings.findChildViewById(rootView, R.id.titile);
                if (titile != null) {
                    return new UpcomingEventItemBinding((CardView) rootView, eventData, cardView,
                            titile);
                }
            }
            break missingId;
        }
        // Reached after a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public UpcomingEventItemBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageView divider,
                                        @NonNull LinearLayout nextArticlesContainer,
                                        @NonNull TextView nextArticle
                                        ){
        this.rootView = rootView;
        // divider fills titleText, nextArticlesContainer fills cardView and nextArticle fills
        // eventDataText.
        this.titleText = divider;
        this.cardView = nextArticlesContainer;
        this.eventDataText = nextArticle;

    }
}
