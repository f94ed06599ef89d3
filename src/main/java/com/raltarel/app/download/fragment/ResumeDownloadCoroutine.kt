/*
 * Reloads a video row, builds a DownloadService intent on the main thread, and passes the row and
 * intent to ResumeVideoCoroutine on a new IO coroutine.
 */
package com.raltarel.app.download.fragment

import android.content.Intent
import com.raltarel.app.downloadService.DownloadService
import com.raltarel.app.room.dao.getVideo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun DownloadedVideoFragment.resumeDownloadVideo(videoId: String) {
    database?.downloadVideoDao?.getVideo(videoId, userId, courseId)?.apply {
        withContext(Dispatchers.Main){
            try {
                var intent: Intent? = null
                intent = Intent(this@resumeDownloadVideo.requireContext(), DownloadService::class.java)
                // When totalDownloadLocale is 0, percentage is reset to 0 before the resume
                // starts.
                if (this@apply.totalDownloadLocale == 0L) {
                    this@apply.percentage = 0
                }
                // The launched job is not awaited, so this function returns before the resume work
                // finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    ResumeVideoCoroutine(this@apply, Ref.ObjectRef<Intent>().also { it.element = intent })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
