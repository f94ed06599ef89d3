/*
 * Shows ListItem rows in a RecyclerView, with ListAdapter diffing each submitted list through
 * LayersDiffCallback. Each bind fills in the title, an optional count label, a live indicator and
 * an icon loaded by Glide. It then attaches a GlideLayersItemClickListener, which hands the item
 * and this adapter's sectionKey and sectionValue to the listener. Every icon load reuses the
 * single requestOptions instance.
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
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.dashboard.interfaces.ListItemListener
import com.raltarel.app.databinding.SubjectAdapterBinding
import com.raltarel.app.model.layersModel.ListItem

class GlideLayersAdapter(
    activity: FragmentActivity,
    var listener: ListItemListener,
    val sectionKey: String,
    var sectionValue: String
) : ListAdapter<ListItem, GlideLayersAdapter.GlideLayersViewHolder>(
    LayersDiffCallback()
) {

    /**
     * Kept as the plain Activity passed to Glide.with, so image loads follow that activity's
     * lifecycle.
     */
    private val activity: Activity = activity

    /**
     * Shared by every bind: fit-center scaling, disk caching of both source and resized images,
     * high priority, and no animation or extra transformation.
     */
    private var requestOptions = RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH)
        .dontAnimate()
        .dontTransform()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlideLayersViewHolder {
        val binding = SubjectAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GlideLayersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GlideLayersViewHolder, position: Int) {
        // The item is looked up by the holder's absolute adapter position rather than by the
        // position argument.
        val pos = holder.absoluteAdapterPosition
        val currentItem = getItem(pos)
        holder.binding.apply {
            videoName.text = currentItem.title
            // Hidden first so a recycled row does not keep an earlier item's count. Only the first
            // total entry is shown, so count 12 with text "videos" reads "12 videos".
            contentCount.visibility = View.GONE
            if (currentItem.total != null) {
                contentCount.visibility = View.VISIBLE
                contentCount.text = "${currentItem.total!![0].count} ${currentItem.total!![0].text}"
            }
            // live visibility
            liveGif.visibility = if (currentItem.isLive == "1") View.VISIBLE else View.GONE
            // image view
            Glide
                .with(activity)
                .load(currentItem.imageIcon)
                .error(R.drawable.square_placeholder)
                .placeholder(R.drawable.square_placeholder)
                .apply(requestOptions)
                .into(image)

            // view clicks
            parentLayout.setClickListener(GlideLayersItemClickListener(this@GlideLayersAdapter, currentItem))
        }
    }

    class GlideLayersViewHolder(val binding: SubjectAdapterBinding) : RecyclerView.ViewHolder(binding.root)
}
