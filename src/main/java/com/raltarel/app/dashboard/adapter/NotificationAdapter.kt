/*
 * Fills the shared event card with each NotificationData's text and sends a tap on the card to a
 * NotificationClickListener.
 */
package com.raltarel.app.dashboard.adapter

import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.interfaces.NotificationListener
import com.raltarel.app.model.NotificationData

/**
 * Notification cards showing each notification's HTML text as plain text. A tap on a card goes to
 * listener.
 */
class NotificationAdapter(val listener: NotificationListener) : EventCardAdapter<NotificationData>() {

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // toString keeps only the text of the parsed HTML, so "<b>New</b> test" shows as "New
        // test" without the bold.
        val notification = getItem(holder.absoluteAdapterPosition)
        (holder.binding.titleText as TextView).text =
            HtmlCompat.fromHtml(notification.text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        holder.binding.cardView.setClickListener(NotificationClickListener(this, notification))
    }
}
