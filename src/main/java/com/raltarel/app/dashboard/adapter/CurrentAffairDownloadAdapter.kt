/*
 * Binds CurrentAffairItem rows to DownloadItemBinding. Each button tap, together with its item,
 * goes to a CurrentAffairActionClickListener built at bind time, and rows are diffed by id.
 */
package com.raltarel.app.dashboard.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.CurrentAffairDiffCallback
import com.raltarel.app.dashboard.interfaces.CurrentAffairItemListener
import com.raltarel.app.databinding.DownloadItemBinding
import com.raltarel.app.model.CurrentAffairItem

/**
 * Rows of a download list: the title and one button, labelled view for a post without a file and
 * downloads for one with a file. A tap on the button goes to listener.
 */
class CurrentAffairDownloadAdapter(
    activity: FragmentActivity,
    val listener: CurrentAffairItemListener
) : ListAdapter<CurrentAffairItem, CurrentAffairDownloadAdapter.DownloadViewHolder>(CurrentAffairDiffCallback(1)) {

    /**
     * Held as an Activity for the button label strings.
     */
    val activity: Activity = activity

    inner class DownloadViewHolder(val binding: DownloadItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DownloadViewHolder(DownloadItemBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        /**
         * Reads the item at the holder's current position rather than the position passed in.
         */
        val item = getItem(holder.absoluteAdapterPosition)
        holder.binding.tvTitle.text = item.title
        holder.binding.viewBtn.text =
            activity.getString(if (item.fileUrl.isBlank()) R.string.view else R.string.downloads)
        /**
         * A new listener is made on every bind, so the tap stays tied to the item now shown in
         * this row.
         */
        holder.binding.viewBtn.setClickListener(CurrentAffairActionClickListener(this, item))
    }
}
