/*
 * Shows the dashboard activity's update snackbar when invoked with true; false does nothing.
 */
package com.raltarel.app.dashboard.activity

class DashboardRefreshCallback(private val activity: DashboardActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            activity.showUpdateSnackbar()
        }
    }
}
