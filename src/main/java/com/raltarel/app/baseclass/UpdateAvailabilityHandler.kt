package com.raltarel.app.baseclass

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions

class UpdateAvailabilityHandler(private val viewModel: InAppUpdateViewModel): (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        if (info.updateAvailability()==2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
            viewModel.updateInfo.value = info
            viewModel.updateAvailable.value = true
        } else {
            viewModel.updateInfo.value = null
            viewModel.updateAvailable.value = false
        }
    }
}
