package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.UpcomingEventModel;

/**
 * UpcomingEventListener
 * Listener interface for handling clicks on upcoming events.
 */

public interface UpcomingEventListener {
    /**
     * There is a single abstract method, so a lambda can implement this interface.
     */
    void onUpcomingEventClick(UpcomingEventModel event);
}
