/*
 * Marks one video as running in the fragment's list and starts the download service with an intent
 * carrying its details. This happens only when the update result is non-negative and the video is
 * in the current list.
 */
package com.raltarel.app.download.fragment

import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.raltarel.app.baseclass.RaltarelApp
import com.raltarel.app.room.table.DownloadVideoTable
import kotlin.jvm.internal.Ref

fun DownloadedVideoFragment.ResumeVideoIntentCoroutine(
    updateResult:Int,
    row:DownloadVideoTable,
    intent: Ref.ObjectRef<Intent>
) {
    if (updateResult > -1) {
        val entities = videos.toMutableList()
        val pos = entities.indexOfFirst { it.videoId == row.videoId }
        if (pos != -1) {
            // Replaces the entry with a modified copy instead of changing the existing element in
            // place.
            entities[pos] = entities[pos].copy().apply {
                videoStatus = "Downloading Running"
                percentage = row.percentage // set correct percentage
            }
            adapter.updateList(entities)
            downloadedVideos = entities
            // This local is the Intent held by the Ref, filled in place so the caller's reference
            // carries the extras.
            val intent = intent.element
            with(intent) {
                putExtra("videoName", row.name)
                putExtra("download_service_id", row.videoId)
                putExtra("url", row.videoUrl)
                putExtra("userId", userId)
                // For example, videoId v1, userId 7 and courseId 3 give "v1_7_3".
                putExtra("filePath", "${row.videoId}_$userId" + "_" + "$courseId")
                putExtra("status", "Downloading Running")
                putExtra("course_id", courseId)
                // Headers are stored as "{key=value, key=value}"
                val headerMap: HashMap<String, String> = HashMap(
                    row.accessheaders.split(", ")
                        .filter { it.isNotEmpty() }
                        .mapNotNull {
                            // With limit = 2, any '=' inside a value is kept, so "{Auth=a=b"
                            // yields key Auth and value a=b.
                            val parts = it.split("=", limit = 2)
                            if (parts.size == 2) {
                                parts[0].trim { c -> c <= ' ' }.replace("{", "") to
                                        parts[1].trim { c -> c <= ' ' }.replace("}", "")

                            } else null
                        }
                        .toMap()
                )
                putExtra("accessheader", headerMap)
                // This is true only when earlier progress exists, so 0 percent counts as a fresh
                // start.
                putExtra("resume_status", row.percentage > 0 )

            }
            // From API 26, the service is started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ContextCompat.startForegroundService(RaltarelApp.getInstance(), intent)
            else RaltarelApp.getInstance().startService(intent)
        }
    }
}
