/*
 * Sets updateDownloaded to true only when the fetched info reports a DOWNLOADED install status,
 * and to false for every other status.
 */
package com.raltarel.app.baseclass

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.InstallStatus

class UpdateDownloadedHandler(private val viewModel: InAppUpdateViewModel): (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        viewModel.updateDownloaded.value = info.installStatus()==InstallStatus.DOWNLOADED
    }
}
