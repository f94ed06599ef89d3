package com.raltarel.app.dashboard.activity

class AppUpdateInstallCallback(private val activity: DashboardActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            val vm = activity.appUpdateController
            if (vm != null) {
                val reqCode = activity.appUpdateRequestCode

                val info = vm.updateInfo.value
                if (info != null) {

                    vm.appUpdateManager?.d(info, activity, reqCode)
                }
            }
        }
    }
}
