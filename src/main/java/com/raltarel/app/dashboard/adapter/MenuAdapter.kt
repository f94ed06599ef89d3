/*
 * Shows Menu rows in the drawer. Each row is a single TextView that carries the title and the
 * icon, and the diff matches rows by id.
 */
package com.raltarel.app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raltarel.app.R
import com.raltarel.app.constant.setClickListener
import com.raltarel.app.constant.setTextDrawable
import com.raltarel.app.dashboard.interfaces.MenuListener
import com.raltarel.app.model.Menu

/**
 * Drawer menu rows: the title with its icon on the left; a tap hands the row's Menu to listener.
 */
class MenuAdapter(val listener: MenuListener) : ListAdapter<Menu, MenuAdapter.MenuViewHolder>(MenuDiffCallback()) {

    /**
     * The root of nav_menu_item must be a TextView, and the holder keeps only that one view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.nav_menu_item, parent, false) as TextView
        )
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menu = getItem(holder.absoluteAdapterPosition)
        holder.title.text = menu.title
        holder.title.setTextDrawable(menu.icon)
        // The handler is set again on every bind, so a tap reports the menu now shown in this row.
        holder.title.setClickListener {
            listener.onMenuClick(menu)
        }
    }

    class MenuViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private class MenuDiffCallback : DiffUtil.ItemCallback<Menu>() {
        /**
         * Rows with the same id are the same row. A matched row whose title or icon changed is
         * rebound in place rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: Menu, newItem: Menu) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Menu, newItem: Menu) = oldItem == newItem
    }
}
