/*
 * DiffUtil item callback for CurrentAffairItem lists. Rows match by id and are rebound when any
 * field differs.
 */
package com.raltarel.app.dashboard.diffutill

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.raltarel.app.model.CurrentAffairItem

/**
 * Compares post rows: the same id is the same row; equal values mean the same content.
 */
class CurrentAffairDiffCallback(listType: Int) : DiffUtil.ItemCallback<CurrentAffairItem>() {
    override fun areItemsTheSame(oldItem: CurrentAffairItem, newItem: CurrentAffairItem) = oldItem.id == newItem.id

    /**
     * Silences the lint check that warns when == is used to compare item contents.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: CurrentAffairItem, newItem: CurrentAffairItem) = oldItem == newItem
}
