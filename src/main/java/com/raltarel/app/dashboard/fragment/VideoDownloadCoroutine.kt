/*
 * Records a video download in the Room table and then starts DownloadService for it. run checks
 * for an existing row with the same video, user and course, and copies the current video's access
 * headers into a map. It then inserts a DownloadVideoTable row with status "Downloading Running"
 * and switches to the main dispatcher to start the service through the nested class. That class
 * acts only when the row id is not negative.
 */
package com.raltarel.app.dashboard.fragment

import android.content.Intent
import android.os.Build
import com.raltarel.app.downloadService.DownloadService
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.hasVideo
import com.raltarel.app.room.dao.insertVideo
import com.raltarel.app.room.table.DownloadVideoTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDownloadCoroutine(
    private val database: RaltarelDatabase,
    private val videoData: Layer3VideoData,
    private val fragment: Layer3DataFragment,
    private val downloadUrl: String,
    private val filePath: String,
) {

    suspend fun run() {
        val dao = database.getDownloadVideoDao()
        // Skip videos already stored for this user and course
        if (dao.hasVideo(videoData.id, fragment.userId, fragment.courseId)) {
            return
        }

        val accessHeaderMap = HashMap<String, String>()
        // The record id joins the video id, user id and course id with underscores, so "v1", "u2"
        // and "c3" give "v1_u2_c3"; a null video id appears as "null".
        val recordId = videoData.id + "_" + fragment.userId + "_" + fragment.courseId
        val headerCount = fragment.currentVideo.accessheader?.size ?: 0

        // Null header entries are skipped, and a repeated key keeps the last value; with no
        // accessheader list, the map stays empty.
        for (index in 0 until headerCount) {
            val header = fragment.currentVideo.accessheader?.get(index) ?: continue
            accessHeaderMap[header.key] = header.value
        }

        // The table stores the headers in the map's toString form, such as "{k=v}", while the
        // service receives the map itself.
        val downloadVideo = DownloadVideoTable(
            videoData.title ?: "",
            fragment.courseId,
            fragment.userId,
            "Downloading Running",
            videoData.id ?: "",
            downloadUrl,
            filePath,
            0,
            recordId,
            "0",
            "",
            "",
            0,
            videoData.thumbnailUrl ?: "",
            videoData.videoDuration,
            "0",
            videoData.remainingTime.toLong(),
            accessHeaderMap.toString(),
        )

        val rowId = dao.insertVideo(downloadVideo)

        // The service has to be started from the main thread
        withContext(Dispatchers.Main) {
            StartDownloadServiceCoroutine(
                rowId,
                fragment,
                videoData,
                downloadUrl,
                recordId,
                accessHeaderMap,
            ).run()
        }
    }

    class StartDownloadServiceCoroutine(
        private val rowId: Long,
        private val fragment: Layer3DataFragment,
        private val videoData: Layer3VideoData,
        private val downloadUrl: String,
        private val filePath: String,
        private val accessHeaderMap: HashMap<String, String>,
    ) {
        fun run() {
            try {
                // A row id below zero skips the service start.
                if (rowId > -1) {
                    val intent = Intent(fragment.requireActivity(), DownloadService::class.java)
                    intent.putExtra("videoName", videoData.title)
                    intent.putExtra("download_service_id", videoData.id)
                    intent.putExtra("url", downloadUrl)
                    intent.putExtra("userId", fragment.userId)
                    intent.putExtra("filePath", filePath)
                    intent.putExtra("status", "Downloading Running")
                    intent.putExtra("course_id", fragment.courseId)
                    intent.putExtra("accessheader", accessHeaderMap)
                    intent.putExtra("resume_status", false)
                    // From Android O, a background start must use startForegroundService, and the
                    // service then has to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        fragment.requireActivity().startForegroundService(intent)
                    } else {
                        fragment.requireActivity().startService(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
