/*
 * Binds HelpSupportReplay messages into a two-sided chat layout. The role decides which card
 * shows, and the text and the formatted time go into that card's views. A tap anywhere on the row
 * goes to a ReplyImageClickListener.
 */
package com.raltarel.app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.databinding.HelpDeskItemBinding
import com.raltarel.app.model.HelpSupportReplay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The messages of a help-desk query: the help desk's replies in the left card, the user's own in the
 * right one, each with its time. Tapping a message opens its attached image.
 */
class HelpSupportReplyAdapter(val context: Context) :
    ListAdapter<HelpSupportReplay, HelpSupportReplyAdapter.ReplyViewHolder>(LayersDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReplyViewHolder(HelpDeskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        val reply = getItem(position)
        // Only the exact role "admin" counts as the help desk. Any other value, including a blank
        // one, shows on the user's side.
        val fromHelpDesk = reply.userRole == "admin"
        // createdDate holds seconds, so it is multiplied by 1000 before going into Date; a value
        // of 90 becomes 90000 milliseconds. The pattern uses the device locale and a 12-hour clock
        // with its marker.
        val time = PlaybackUtils.normalizeMeridiem(
            SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault()).format(Date(reply.createdDate.toLong() * 1000)))
        // Both cards are set on every bind because a recycled holder keeps the visibility from its
        // last message.
        holder.binding.leftCard.visibility = if (fromHelpDesk) View.VISIBLE else View.GONE
        holder.binding.rightCard.visibility = if (fromHelpDesk) View.GONE else View.VISIBLE
        (if (fromHelpDesk) holder.binding.titleText else holder.binding.userTitleText).text = reply.text
        (if (fromHelpDesk) holder.binding.timeText else holder.binding.userTimeText).text = time
        // The listener gets the reply and this adapter and is rebuilt on every bind, so it always
        // matches the message now shown.
        holder.binding.rootLayout.setClickListener(ReplyImageClickListener(reply, this))
    }

    class ReplyViewHolder(val binding: HelpDeskItemBinding) : RecyclerView.ViewHolder(binding.rootLayout)
}
