package com.raltarel.app.baseclass

import com.google.android.play.core.appupdate.AppUpdateInfo

class UpdateDownloadedHandler(private val viewModel: InAppUpdateViewModel): (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        viewModel.updateDownloaded.value = info.installStatus()==11
    }
}
