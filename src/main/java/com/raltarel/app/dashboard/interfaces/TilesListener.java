/*
 * Callback passing the tapped TilesItem and its int position.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.TilesItem;

public interface TilesListener {
    void onTileClick(TilesItem tilesItem,int position);
}
