/*
 * Click handler that reports the tile and the holder's absoluteAdapterPosition, read at click time
 * rather than bind time, to the owner listener's onTileClick.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.TilesItem

class TilesClickListener(
    private val owner: TilesAdapter,
    private val item: TilesItem,
    private val viewHolder: TilesAdapter.TilesViewHolder,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.listener.onTileClick(item, viewHolder.absoluteAdapterPosition)
    }
}
