/*
 * Removes one downloaded video's files and its record, choosing how by the stored status and
 * percentage. Complete and paused downloads have their finished and in-progress .mp4 files deleted
 * from the app's external Pictures directory, and the fragment then drops the record at the given
 * position. A running download that DownloadService is handling right now is only flagged for
 * cancellation. Other running entries are removed in the same way as paused ones.
 */
package com.raltarel.app.dashboard.fragment

import android.os.Environment
import com.raltarel.app.downloadService.DownloadService
import com.raltarel.app.room.table.DownloadVideoTable
import java.io.File

internal class DeleteDownloadFilesCoroutine(
    private val fragment: Layer3DataFragment,
    private val position: Int,
    private val downloadVideoTable: DownloadVideoTable
) {
    /**
     * Any status other than the three listed falls through, and nothing happens.
     */
    operator fun invoke() {
        when (downloadVideoTable.videoStatus) {
            "Downloading Pause",
            "Downloading Running",
            "Downloaded" -> {
                // Both files sit in the hidden .Videos and .processing folders under
                // getExternalFilesDir(DIRECTORY_PICTURES), named fileName.mp4. The !! throws if
                // that directory is unavailable.
                val videoFile = File("${fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath}/.Videos/${downloadVideoTable.fileName}.mp4")
                val videoProcessingFile = File("${fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath}/.processing/${downloadVideoTable.fileName}.mp4")
                // Percentage 100 takes precedence over status: a "Downloading Running" row at 100
                // is deleted outright, without signalling the service.
                if (downloadVideoTable.percentage == 100) {
                    if (videoProcessingFile.exists()) {
                        videoProcessingFile.delete()
                    }
                    if (videoFile.exists()) {
                        videoFile.delete()
                    }
                    fragment.deleteVideoFromDB(position, downloadVideoTable.videoId)
                } else {
                    when (downloadVideoTable.videoStatus) {
                        "Downloading Pause" -> {
                            if (videoProcessingFile.exists()) {
                                videoProcessingFile.delete()
                            }
                            if (videoFile.exists()) {
                                videoFile.delete()
                            }
                            fragment.deleteVideoFromDB(position, downloadVideoTable.videoId)
                        }
                        else -> if (DownloadService.serviceId == downloadVideoTable.videoId) {
                            try {
                                DownloadService.pendingAction = "cancel"
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            if (videoProcessingFile.exists()) {
                                videoProcessingFile.delete()
                            }
                            if (videoFile.exists()) {
                                videoFile.delete()
                            }
                            fragment.deleteVideoFromDB(position, downloadVideoTable.videoId)
                        }
                    }
                }
            }
        }
    }
}
