/*
 * Holds the in-app update state as LiveData. The handler classes set whether a flexible update is
 * available, together with its info, and whether a download is already complete. When this object
 * is registered as an install listener, onStateUpdate reports download completion as the install
 * moves forward. Each LiveData is created lazily by its factory object on first access.
 */
package com.raltarel.app.baseclass

import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InAppUpdateViewModel: InstallStateUpdatedListener {
    /**
     * Set by the caller; nothing in this class reads it.
     */
    var appUpdateManager: AppUpdateManager? = null
    val updateAvailable by lazy(UpdateAvailableFactory)
    val updateDownloaded by lazy(UpdateDownloadedFactory)
    val installDownloaded by lazy(InstallDownloadedFactory)
    val updateInfo by lazy(UpdateInfoFactory)
    override fun onStateUpdate(state: InstallState) {
        // True only for DOWNLOADED; every other status, including downloading or failed, posts
        // false. Assigning value must happen on the main thread.
        installDownloaded.value = state.installStatus()==InstallStatus.DOWNLOADED
    }

    object InstallDownloadedFactory: () -> MutableLiveData<Boolean> {
        override fun invoke() = MutableLiveData<Boolean>()
    }

    object UpdateAvailableFactory: () -> MutableLiveData<Boolean> {
        override fun invoke() = MutableLiveData<Boolean>()
    }

    object UpdateDownloadedFactory: () -> MutableLiveData<Boolean> {
        override fun invoke() = MutableLiveData<Boolean>()
    }

    object UpdateInfoFactory: () -> MutableLiveData<AppUpdateInfo?> {
        override fun invoke() = MutableLiveData<AppUpdateInfo?>()
    }
}
