/*
 * Click handler that hands its bound NotificationData to the listener held by its
 * NotificationAdapter.
 */
package com.raltarel.app.dashboard.adapter

import android.view.View
import com.raltarel.app.model.NotificationData

internal class NotificationClickListener(private val adapter: NotificationAdapter, private val notification: NotificationData) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.listener.onNotificationClick(notification)
    }
}
