/*
 * Reloads one downloaded video row and puts it into a copy of the current list, which is then
 * submitted to the adapter and stored as downloadedVideos.
 */
package com.raltarel.app.download.fragment

import com.raltarel.app.room.dao.getVideo

suspend fun DownloadedVideoFragment.completeReceiverUpdate(videoId: String) {
    val video = database?.downloadVideoDao?.getVideo(videoId, userId, courseId)
    video?.apply {
        // Replace the matching entry with the freshly loaded row
        val videosCopy = videos.toMutableList()
        // The index is null when no entry has this videoId, and then nothing changes.
        val index = videosCopy.indices.find { videosCopy[it].videoId == videoId }
        index?.let {
            videosCopy[it] = this
            adapter.submitList(videosCopy)
            downloadedVideos = videosCopy
        }
    }
}
