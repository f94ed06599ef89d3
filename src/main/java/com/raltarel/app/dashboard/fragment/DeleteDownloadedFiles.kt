/*
 * For each token id, looks up its download row for the fragment's user and course, deletes the
 * matching .mp4 from both directories, then records the remaining row count for that token, or
 * null when no row matched.
 */
package com.raltarel.app.dashboard.fragment

import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.countVideos
import com.raltarel.app.room.dao.getVideo
import java.io.File

class DeleteDownloadedFiles(
        private val list:          List<String>,
        private val database:      RaltarelDatabase,
        private val fragment:      Layer3DataFragment,
        private val primaryDir:    String,
        private val secondaryDir:  String,
    ) {
    suspend fun run() {
        val resultList = ArrayList<Int?>()
        for (tokenId in list) {
            val video = database.getDownloadVideoDao().getVideo(tokenId, fragment.userId, fragment.courseId)
            if (video != null) {
                // The file may exist in either directory; remove both copies
                val file = File("$primaryDir${video.fileName}.mp4")
                val storageFile = File("$secondaryDir${video.fileName}.mp4")
                if (storageFile.exists()) {
                    storageFile.delete()
                }
                if (file.exists()) {
                    file.delete()
                }
                resultList += database.getDownloadVideoDao().countVideos(tokenId, fragment.userId, fragment.courseId)
            } else {
                resultList += null
            }
        }
    }
}
