package com.raltarel.app.download.fragment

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
            }
        }
    }}
