/*
 * Fills the shared event card with each UpcomingEventModel and sends a tap on the card to an
 * UpcomingEventClickListener.
 */
package com.raltarel.app.dashboard.adapter

import android.widget.TextView
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.dashboard.interfaces.UpcomingEventListener
import com.raltarel.app.model.UpcomingEventModel

/**
 * Event cards: the title and the event date. A tap on a card goes to listener.
 */
class UpcomingEventAdapter(val listener: UpcomingEventListener) : EventCardAdapter<UpcomingEventModel>() {

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val event = getItem(holder.absoluteAdapterPosition)
        (holder.binding.titleText as TextView).text = event.title
        // eventDate is shown exactly as the model holds it, with no date formatting.
        holder.binding.eventDataText.text = event.eventDate
        holder.binding.cardView.setClickListener(UpcomingEventClickListener(this, event))
    }
}
