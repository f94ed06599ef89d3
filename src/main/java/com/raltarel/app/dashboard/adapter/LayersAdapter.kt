/*
 * Shows ListItem rows with the same layout, count and live-indicator logic as GlideLayersAdapter.
 * The icon is loaded with Glide's default options and a rectangle placeholder. Clicks go through
 * LayersItemClickListener, which reports the item with this adapter's fixed sectionKey and
 * sectionValue.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.dashboard.interfaces.ListItemListener
import com.raltarel.app.databinding.SubjectAdapterBinding
import com.raltarel.app.model.layersModel.ListItem

class LayersAdapter(
        activity: FragmentActivity,
        var listener: ListItemListener,
        val sectionKey: String,
        val sectionValue: String
) : ListAdapter<ListItem, LayersAdapter.LayersViewHolder>(
        LayersDiffCallback()
) {
    /**
     * Passed to Glide.with, which ties each image load to this activity's lifecycle.
     */
    private val activity: Activity = activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayersViewHolder {
        val binding = SubjectAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LayersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LayersViewHolder, position: Int) {
        val pos = holder.absoluteAdapterPosition
        // The item comes from the holder's absolute adapter position, not from the position
        // parameter.
        val currentItem = getItem(pos)
        holder.binding.apply {
            videoName.text = currentItem.title
            // Reset before the null check so recycled rows hide a stale count. When totals exist,
            // only the first entry is shown, as "count text".
            contentCount.visibility = View.GONE
            if (currentItem.total != null) {
                contentCount.visibility = View.VISIBLE
                contentCount.text = "${currentItem.total!![0].count} ${currentItem.total!![0].text}"
            }
            // live visibility
            liveGif.visibility = if (currentItem.isLive == "1") View.VISIBLE else View.GONE
            // image view
            Glide.with(activity).load(currentItem.imageIcon).placeholder(R.drawable.rectangle_placeholder).into(image)
            // view clicks
            parentLayout.setClickListener(LayersItemClickListener(this@LayersAdapter, currentItem))
        }
    }

    class LayersViewHolder(val binding: SubjectAdapterBinding) : RecyclerView.ViewHolder(binding.root)
}
