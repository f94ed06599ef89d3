package com.raltarel.app.download.fragment

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.downloadService.DownloadService
import com.raltarel.app.room.dao.getVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DownloadedVideoFragment.pauseVideo(videoId: String) {
    // Does nothing when the database or the stored row is missing.
    database?.downloadVideoDao?.getVideo(videoId, userId, courseId)?.apply {
        withContext(Dispatchers.Main) {
            // Only pause when this video is the one the service is currently downloading
            if (DownloadService.serviceId == this@apply.videoId && this@apply.percentage > 0) {
                DownloadService.pendingAction = "pause"
            } else if (this@apply.videoStatus == "Downloading Running") {
                // A queued download: the service drops its waiting intent, the row is paused and
                // the list re-reads it.
                RaltarelApp.getInstance().startService(Intent(RaltarelApp.getInstance(), DownloadService::class.java).setAction("pause").putExtra("download_service_id", videoId))
                withContext(Dispatchers.IO) { database?.downloadVideoDao?.updateDownloadStatus(videoId, userId, courseId) }
                LocalBroadcastManager.getInstance(RaltarelApp.getInstance()).sendBroadcast(Intent("video_download_progress").putExtra("videoId", videoId))
            }
        }
    }}
