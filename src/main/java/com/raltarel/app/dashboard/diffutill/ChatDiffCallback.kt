/*
 * DiffUtil item callback for ChatPojo lists. Rows match by nodeKey, and a matched message whose
 * fields differ is rebound in place.
 */
package com.raltarel.app.dashboard.diffutill

import androidx.recyclerview.widget.DiffUtil
import com.raltarel.app.model.chat.ChatPojo

/** The same database key is the same message; equal fields mean nothing to redraw. */
class ChatDiffCallback : DiffUtil.ItemCallback<ChatPojo>() {
    override fun areItemsTheSame(oldItem: ChatPojo, newItem: ChatPojo) = oldItem.nodeKey == newItem.nodeKey

    override fun areContentsTheSame(oldItem: ChatPojo, newItem: ChatPojo) = oldItem == newItem
}
