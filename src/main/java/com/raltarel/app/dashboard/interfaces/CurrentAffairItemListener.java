package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.CurrentAffairItem;

/**
 * CurrentAffairItemListener
 * Listener interface for handling clicks on current affairs items.
 */
public interface CurrentAffairItemListener {
    /**
     * Takes the item only, with no position, unlike BookmarkListener.
     */
    void onCurrentAffairItemClick(CurrentAffairItem item);
}
