/*
 * Click handler for a view that forwards the captured event model to the owner listener's
 * onUpcomingEventClick.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.UpcomingEventModel

class UpcomingEventClickListener(
    private val owner: UpcomingEventAdapter,
    private val model: UpcomingEventModel,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.listener.onUpcomingEventClick(model)
    }
}
