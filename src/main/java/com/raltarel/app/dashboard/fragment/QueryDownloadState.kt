/*
 * Asks the database whether this video is stored for the fragment's user and course, then passes
 * the yes/no answer to ProcessDownloadRequest on the main thread, since that class shows dialogs
 * and may navigate.
 */
package com.raltarel.app.dashboard.fragment

import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.hasVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryDownloadState(
        private val database:      RaltarelDatabase,
        private val data:          Layer3VideoData,
        private val fragment:      Layer3DataFragment,
    ) {
    suspend fun run() {
        val exists = database.getDownloadVideoDao().hasVideo(data.id, fragment.userId, fragment.courseId)
        withContext(Dispatchers.Main) {
            ProcessDownloadRequest(exists, fragment, data, database).run()
        }
    }
}
