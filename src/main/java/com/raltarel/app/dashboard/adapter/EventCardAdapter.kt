/*
 * Shared base for card lists. It inflates UpcomingEventItemBinding holders and compares rows by
 * value, and leaves onBindViewHolder to subclasses such as NotificationAdapter and
 * UpcomingEventAdapter.
 */
package com.raltarel.app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.dashboard.diffutill.LayersDiffCallback
import com.raltarel.app.databinding.UpcomingEventItemBinding

/**
 * A list of upcoming_event_adapter cards, as the events and notifications screens show them.
 */
abstract class EventCardAdapter<T : Any> : ListAdapter<T, EventCardAdapter.CardViewHolder>(LayersDiffCallback()) {

    /**
     * Exposes the binding so that subclasses can fill titleText and eventDataText and wire up
     * cardView.
     */
    class CardViewHolder(val binding: UpcomingEventItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardViewHolder(UpcomingEventItemBinding.inflate(LayoutInflater.from(parent.context), parent))
}
