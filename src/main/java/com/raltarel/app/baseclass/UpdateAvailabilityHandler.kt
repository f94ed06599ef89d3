/*
 * Callback for a fetched AppUpdateInfo. It publishes the info only when an update is available and
 * the flexible type is allowed. Otherwise it clears the info and posts false, so observers never
 * keep old info.
 */
package com.raltarel.app.baseclass

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateAvailabilityHandler(private val viewModel: InAppUpdateViewModel): (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        // For example, when an update is available but only the immediate type is allowed, this
        // takes the else branch.
        if (info.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
            viewModel.updateInfo.value = info
            viewModel.updateAvailable.value = true
        } else {
            viewModel.updateInfo.value = null
            viewModel.updateAvailable.value = false
        }
    }
}
