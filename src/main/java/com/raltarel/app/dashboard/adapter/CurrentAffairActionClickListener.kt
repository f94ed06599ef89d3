/*
 * Click handler for a view that passes the captured item to the adapter listener's
 * onCurrentAffairItemClick.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.CurrentAffairItem

class CurrentAffairActionClickListener(
    private val adapter: CurrentAffairDownloadAdapter,
    private val item: CurrentAffairItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.listener.onCurrentAffairItemClick(item)
    }
}
