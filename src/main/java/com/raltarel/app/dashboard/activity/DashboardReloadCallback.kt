package com.raltarel.app.dashboard.activity

class DashboardReloadCallback(private val activity: DashboardActivity) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            activity.showUpdateSnackbar()
        }
    }
}
