/*
 * Binds demo entries into DemoItemBinding rows: title text, a PDF icon when fileType is "1", a
 * thumbnail loaded by Glide, and a live indicator shown when isLive is "1". Tapping a row shows a
 * progress dialog and then hands the item and this adapter's category to the listener. Item
 * comparison is left to SubscriptionDiffCallback.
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
import com.raltarel.app.constant.showProgressDialog
import com.raltarel.app.dashboard.diffutill.SubscriptionDiffCallback
import com.raltarel.app.dashboard.interfaces.DemoListener
import com.raltarel.app.databinding.DemoItemBinding
import com.raltarel.app.model.DemoModelData

class DemoModelAdapter(
    activity: FragmentActivity,
    var listener: DemoListener,
    private val category: String
) : ListAdapter<Any, RecyclerView.ViewHolder>(SubscriptionDiffCallback(0)) {

    val activity: Activity = activity

    inner class DemoViewHolder(val binding: DemoItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DemoViewHolder(DemoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DemoViewHolder).apply {
            // Items are stored as Any, so any element that is not DemoModelData throws
            // ClassCastException here.
            val currentItem = getItem(absoluteAdapterPosition) as DemoModelData
            binding.relativeLayout.text = currentItem.title
            // play and progressLayout are hidden on every bind, so no row shows them.
            binding.play.visibility = View.GONE
            binding.progressLayout.visibility = View.GONE
            if (currentItem.fileType == "1") {
                binding.parentLayout.setImageResource(R.drawable.pdf_icon)
            } else {
                // Cleared for other file types so that a recycled row does not keep an earlier PDF
                // icon.
                binding.parentLayout.setImageDrawable(null)
            }
            Glide.with(activity).load(currentItem.thumbnailUrl).placeholder(R.drawable.rectangle_placeholder).into(binding.expiryDate)
            binding.image.visibility = if (currentItem.isLive == "1") View.VISIBLE else View.GONE
            binding.imageLayout.setClickListener {
                // The dialog is shown before the listener is called and is not dismissed anywhere
                // in this adapter.
                activity.showProgressDialog()
                listener.onDemoAction(currentItem, category)
            }
        }
    }
}
