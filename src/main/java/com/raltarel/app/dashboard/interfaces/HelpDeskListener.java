/*
 * Callback that receives the HelpDesk entry a user tapped on.
 */
package com.raltarel.app.dashboard.interfaces;

import com.raltarel.app.model.HelpDesk;

public interface HelpDeskListener {
    void onHelpDeskClick(HelpDesk helpdesk);
}
