/*
 * Base DiffUtil callback that uses equality for both of its checks.
 */
package com.raltarel.app.dashboard.diffutill

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the rows of the tile and layer lists: the items are data classes, so equal values mean
 * the same row with the same content.
 */
open class LayersDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Because a match already needs equal values, any changed field makes DiffUtil treat the row
     * as removed and re-added.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
