package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.AddBookMark

/**
 * Click handler that reports the bound bookmark to the adapter's listener with the lowercase
 * action "play" and the holder's absolute adapter position, which is read at click time.
 */
internal class BookmarkPlayClick(
    private val adapter: BookmarkAdapter,
    private val mark: AddBookMark,
    private val holder: BookmarkAdapter.BookmarkViewHolder,
) : (View) -> Unit {
    override fun invoke(it: View) {
        this.adapter.listener.onBookmarkAction(
            mark, this.holder.absoluteAdapterPosition, "play"
        )
    }
}
