package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.AddBookMark;

public interface BookmarkListener {
    /**
     * The action string is free-form, so sender and implementer must agree on its values.
     */
    void onBookmarkAction(AddBookMark bookmark, int position, String action);

}
