/*
 * Lists help-desk tickets, each showing a title, a description, a formatted time and a status
 * label. The label and the enabled state of the open button come from the item's status and
 * replyStatus strings. Tapping open passes the bound HelpDesk to HelpDeskListener.onHelpDeskClick.
 */
package com.raltarel.app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.R
import com.raltarel.app.constant.PlaybackUtils
import com.raltarel.app.dashboard.diffutill.HelpDeskDiffCallback
import com.raltarel.app.dashboard.interfaces.HelpDeskListener
import com.raltarel.app.databinding.HelpDeskListItemBinding
import com.raltarel.app.model.HelpDesk
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class HelpDeskAdapter(
    private val context: Context, private val listener: HelpDeskListener
) : ListAdapter<HelpDesk, RecyclerView.ViewHolder>(
    HelpDeskDiffCallback()
) {
    /**
     * Always creates a HelpDeskViewHolder, which the cast in onBindViewHolder relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HelpDeskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpDeskViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)
        currentItem?.let {
            (holder as HelpDeskViewHolder).binding.also {
                it.title.text = currentItem.title
                it.description.text = currentItem.description

                val calendar = Calendar.getInstance()
                val timeZone = TimeZone.getDefault()
                calendar.add(Calendar.MILLISECOND, timeZone.getOffset(calendar.timeInMillis))
                // time is given in seconds
                val date = java.util.Date(currentItem.time.toLong() *1000)
                // The pattern gives a two-digit day, short month name, four-digit year and 12-hour
                // time with an am/pm marker, in the default locale and time zone. The result is
                // then passed through PlaybackUtils.normalizeMeridiem.
                val sdf = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())
                val formattedDate = sdf.format(date)
                it.loginTime.text = PlaybackUtils.normalizeMeridiem(formattedDate)

                // Reset on every bind because a recycled holder may have been disabled by a closed
                // ticket.
                holder.binding.open.isEnabled = true
                // A status of "0" means closed: the label is set and open is disabled. Any other
                // status, empty or not, gives the same result. The ticket is replied (green) when
                // replyStatus is neither "" nor "0", and not replied otherwise. For example,
                // status "1" with replyStatus "2" shows replied.
                if (currentItem.status.isNotEmpty()) {
                    if (currentItem.status == "0") {
                        holder.binding.open.isEnabled = false
                        holder.binding.status.text = context.getString(R.string.close)
                        holder.binding.status.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    } else if (currentItem.replyStatus != "0" && currentItem.replyStatus != "") {
                        holder.binding.status.text = context.getString(R.string.replied)
                        holder.binding.status.setTextColor(context.resources.getColor(R.color.green))
                    } else {
                        holder.binding.status.text = context.getString(R.string.notreplied)
                        holder.binding.status.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    }
                } else {
                    if (currentItem.replyStatus != "0" && currentItem.replyStatus != "") {
                        holder.binding.status.text = context.getString(R.string.replied)
                        holder.binding.status.setTextColor(context.resources.getColor(R.color.green))
                    } else {
                        holder.binding.status.text = context.getString(R.string.notreplied)
                        holder.binding.status.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    }
                }

                // The lambda captures this bind's item, so a recycled row reports whatever item it
                // last showed.
                holder.binding.open.setOnClickListener {
                    listener.onHelpDeskClick(currentItem)
                }

            }
        }
    }

    class HelpDeskViewHolder(val binding: HelpDeskListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val TYPE_DEFAULT = 0
        }
    }
}
