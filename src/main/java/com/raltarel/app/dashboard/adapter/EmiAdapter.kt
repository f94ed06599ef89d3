/*
 * Lists EmiPricesItem rows, each bound to one text built from the emi_instalment string. Rows are
 * compared by value through LayersDiffCallback.
 */
package com.raltarel.app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.R
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.databinding.EmiLayoutBinding
import com.raltarel.app.model.EmiPricesItem

/**
 * The instalments of a course's EMI plan in the EMI dialog, one row each.
 */
class EmiAdapter : ListAdapter<EmiPricesItem, EmiAdapter.EmiViewHolder>(LayersDiffCallback()) {

    class EmiViewHolder(val binding: EmiLayoutBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmiViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.emi_layout, parent, false) as RelativeLayout
        /**
         * The binding is built by hand, so the inflated root must be a RelativeLayout that holds
         * an emiLayout view.
         */
        return EmiViewHolder(EmiLayoutBinding(root, root.findViewById(R.id.emiLayout)))
    }

    override fun onBindViewHolder(holder: EmiViewHolder, position: Int) {
        val item = getItem(position)
        // emiNo and emiMrp fill the string's format arguments in that order.
        holder.binding.emiLayout.text =
            holder.itemView.context.getString(R.string.emi_instalment, item.emiNo, item.emiMrp)
    }
}
