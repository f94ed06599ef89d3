/*
 * Click handler used as a (View) -> Unit. It reads the adapter's section key and value when the
 * click happens, so a later change to sectionValue is picked up.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.layersModel.ListItem

internal class GlideLayersItemClickListener(private val adapter: GlideLayersAdapter, private val item: ListItem) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.listener.onListItemAction(item, adapter.sectionKey, adapter.sectionValue)
    }
}
