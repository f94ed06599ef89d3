/*
 * Callback that receives the NotificationData entry a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.NotificationData;

public interface NotificationListener {
    void onNotificationClick(NotificationData notification);
}
