/*
 * Reloads one video's stored status and swaps it into the displayed list, passing the new list to
 * both the adapter and downloadedVideos.
 */
package com.raltarel.app.download.fragment

import com.raltarel.app.room.dao.fetchStatus

suspend fun DownloadedVideoFragment.VideoDownloadStartedCoroutine(videoId: String) {
    val db = database?:return
    val dao = db.getDownloadVideoDao() ?: return
    val running = dao.fetchStatus(videoId,userId,courseId)
    // A null row or a video missing from the list leaves the list unchanged.
    running?.let { entity ->
        val updatedList = videos.toMutableList()
        val pos = updatedList.indexOfFirst { it.videoId == videoId }
        if (pos != -1) {
            updatedList[pos] = entity
            adapter.updateList(updatedList)
            downloadedVideos = updatedList
        }
    }
}
