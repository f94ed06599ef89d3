/*
 * Checks the local download table for this video under the fragment's user and course, and opens
 * the downloaded-videos screen when a row exists.
 */
package com.raltarel.app.dashboard.fragment

import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.getVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckDownloadedVideo(
        private val database:      RaltarelDatabase,
        private val data:          Layer3VideoData,
        private val fragment:      Layer3DataFragment,
    ) {
    suspend fun run() {
        val video = database.getDownloadVideoDao().getVideo(data.id, fragment.userId, fragment.courseId)
        if (video != null) {
            // Navigation touches the fragment, so it runs on the main thread; a missing row does
            // nothing.
            withContext(Dispatchers.Main) {
                NavigateToDownloadedVideos(fragment).run()
            }
        }
    }
}
