package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.layersModel.ListItem;

/**
 * ListItemListener
 * Listener interface to handle actions on list items.
 */
public interface ListItemListener {
    /**
     * type and name are both Strings, so swapping them compiles silently; keep their order.
     */
    void onListItemAction(ListItem listItem,String type,String name);
}
