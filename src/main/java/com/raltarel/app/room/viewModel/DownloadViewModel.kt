/*
 * Exposes one user's downloads for a course as LiveData. loadVideos reads them from the database's
 * downloadVideoDao on an IO-dispatched scope and posts the list, and onCleared cancels that scope,
 * so pending reads stop when the ViewModel goes away.
 */
package com.raltarel.app.room.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.getVideosForUser
import com.raltarel.app.room.table.DownloadVideoTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds the downloaded videos of one user and course, read from the database.
 */
class DownloadViewModel(private val database: RaltarelDatabase?) : ViewModel() {

    /** The last list read; observers set it back to null once they have used it. */
    val videos = MutableLiveData<List<DownloadVideoTable>?>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Reads the user's downloads for the course and posts them to videos. */
    fun loadVideos(userId: String, courseId: String) {
        // With no database, nothing is loaded and videos keeps whatever value it already had.
        val dao = database?.downloadVideoDao ?: return
        scope.launch {
            // postValue is needed because this line runs on an IO thread, not on the main thread.
            videos.postValue(dao.getVideosForUser(userId, courseId))
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
