/*
 * Click handler that hands its bound ListItem and the adapter's sectionKey and sectionValue to the
 * adapter's listener.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.layersModel.ListItem

internal class LayersItemClickListener(private val adapter: LayersAdapter, private val item: ListItem) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.listener.onListItemAction(item, adapter.sectionKey, adapter.sectionValue)
    }
}
