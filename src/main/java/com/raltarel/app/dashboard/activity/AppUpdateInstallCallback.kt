/*
 * Starts a flexible Play in-app update when invoked with true, using the update info and update
 * manager held by the activity's update controller.
 */
package com.raltarel.app.dashboard.activity

import com.google.android.play.core.install.model.AppUpdateType

class AppUpdateInstallCallback(private val activity: DashboardActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            val vm = activity.appUpdateController
            if (vm != null) {
                val reqCode = activity.updateRequestCode

                val info = vm.updateInfo.value
                // No update flow starts until update info has been loaded.
                if (info != null) {

                    vm.appUpdateManager?.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, reqCode)
                }
            }
        }
    }
}
