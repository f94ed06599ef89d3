/*
 * DiffUtil item callback for AddBookMark lists. Rows are matched by getId and their contents are
 * compared with equals.
 */
package com.raltarel.app.dashboard.diffutill;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.raltarel.app.model.AddBookMark;

/**
 * Diffs bookmark rows: the same id is the same bookmark, and equal fields mean nothing to redraw.
 * variant names the list it serves; 0 is the video bookmark list.
 */
public final class BookmarkDiffCallback extends DiffUtil.ItemCallback<AddBookMark> {
    public final int variant;

    public BookmarkDiffCallback(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean areItemsTheSame(@NonNull AddBookMark oldItem, @NonNull AddBookMark newItem) {
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull AddBookMark oldItem, @NonNull AddBookMark newItem) {
        // DiffUtil calls this only for pairs that areItemsTheSame matched, and a false result
        // makes it rebind that row.
        return oldItem.equals(newItem);
    }
}
