/*
 * Binds TilesItem entries to a hand-built TileItemBinding. isSelect decides whether the marker
 * under the name shows. A tap goes to a TilesClickListener that holds the adapter, the item and
 * the holder.
 */
package com.raltarel.app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.dashboard.interfaces.TilesListener
import com.raltarel.app.databinding.TileItemBinding
import com.raltarel.app.model.TilesItem

/**
 * The course-type tiles: each shows its name, with the marker under it while the tile is
 * selected; a tap hands the tile and its position to listener.
 */
class TilesAdapter(val listener: TilesListener) :
    ListAdapter<TilesItem, TilesAdapter.TilesViewHolder>(LayersDiffCallback()) {

    class TilesViewHolder(val binding: TileItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TilesViewHolder {
        /**
         * The root must be a RelativeLayout, and its three children are passed in the order that
         * TileItemBinding's constructor takes them.
         */
        val root = LayoutInflater.from(parent.context).inflate(R.layout.tile_item, parent, false) as RelativeLayout
        return TilesViewHolder(
            TileItemBinding(
                root,
                root.findViewById<RelativeLayout>(R.id.leftitem),
                root.findViewById<TextView>(R.id.tilename),
                root.findViewById<View>(R.id.view),
            )
        )
    }

    override fun onBindViewHolder(holder: TilesViewHolder, position: Int) {
        val item = getItem(holder.absoluteAdapterPosition)
        holder.binding.tileName.text = item.tileName
        // INVISIBLE rather than GONE keeps the marker's space, so selecting a tile does not shift
        // its name.
        holder.binding.view.visibility = if (item.isSelect) View.VISIBLE else View.INVISIBLE
        // The listener is rebuilt on every bind, so the tap carries the tile now shown in this
        // holder.
        holder.binding.leftItem.setClickListener(TilesClickListener(this, item, holder))
    }
}
