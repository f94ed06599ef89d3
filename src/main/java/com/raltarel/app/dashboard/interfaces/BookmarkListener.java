package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.AddBookMark;

import kotlin.Unit;

public interface BookmarkListener {
    /**
     * The action string is free-form, so sender and implementer must agree on its values.
     */
    void onBookmarkAction(AddBookMark bookmark, int position, String action);

    /**
     * A tap on the row's delete icon, sent as the "Delete" action. Returns Unit so it can end a
     * Kotlin (View) -> Unit click lambda.
     */
    default Unit onDeleteClick(AddBookMark bookmark, int position) {
        onBookmarkAction(bookmark, position, "Delete");
        return Unit.INSTANCE;
    }

    /** A tap on the row itself, sent as the "play" action. */
    default Unit onPlayClick(AddBookMark bookmark, int position) {
        onBookmarkAction(bookmark, position, "play");
        return Unit.INSTANCE;
    }

}
