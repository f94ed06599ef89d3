/*
 * Lists the download qualities as single-TextView rows, diffed by LayersDiffCallback. Each bind
 * sets the label and selected state from the item and reports taps with the holder's current
 * position.
 */
package com.raltarel.app.download.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.download.interfaces.BitrateSelectionListener
import com.raltarel.app.model.BitrateUrlsItem

/**
 * The download qualities of a video in the download sheet; the chosen one shows selected, and a
 * tap hands the quality and its position to the listener.
 */
class BitrateListAdapter(val listener: BitrateSelectionListener) :
    ListAdapter<BitrateUrlsItem, BitrateListAdapter.BitrateViewHolder>(LayersDiffCallback()) {

    class BitrateViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * bitrate_item must inflate to a bare TextView, because the root is cast and used as the whole
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BitrateViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.bitrate_item, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: BitrateViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        holder.title.isSelected = item.selectStatus
        /**
         * absoluteAdapterPosition is read at click time, so a row that has moved since binding
         * reports where it is now.
         */
        holder.title.setClickListener { listener.onBitrateSelected(item, holder.absoluteAdapterPosition) }
    }
}
