/*
 * DiffUtil item callback for HelpDesk lists. Rows match by id, so an edited query is rebound in
 * place rather than moved.
 */
package com.raltarel.app.dashboard.diffutill

import androidx.recyclerview.widget.DiffUtil
import com.raltarel.app.model.HelpDesk

/**
 * Compares help-desk query rows: the same id is the same row; equal values mean the same content.
 */
class HelpDeskDiffCallback : DiffUtil.ItemCallback<HelpDesk>() {
    override fun areItemsTheSame(oldItem: HelpDesk, newItem: HelpDesk) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: HelpDesk, newItem: HelpDesk) = oldItem == newItem
}
