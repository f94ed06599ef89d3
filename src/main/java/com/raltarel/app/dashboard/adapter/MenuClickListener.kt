/*
 * Click handler that passes its bound Menu to the adapter listener's onMenuClick.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.Menu

internal class MenuClickListener(private val adapter: MenuAdapter, private val menu: Menu) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.listener.onMenuClick(menu)
    }
}
