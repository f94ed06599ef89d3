/*
 * Callback that receives the Menu entry a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.Menu;

public interface MenuListener {
    void onMenuClick(Menu menu);
}
