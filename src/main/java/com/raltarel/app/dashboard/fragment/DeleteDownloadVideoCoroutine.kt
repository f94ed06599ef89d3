/*
 * Looks up the stored download record for a video and passes it to DeleteDownloadFilesCoroutine on
 * the main thread. The lookup runs on the caller's dispatcher, and the shared Room database is
 * built on first use.
 */
package com.raltarel.app.dashboard.fragment

import androidx.room.Room
import com.raltarel.app.model.layer3Model.Layer3VideoData
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.getVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteDownloadVideoCoroutine(
    private val fragment: Layer3DataFragment,
    private val data: Layer3VideoData,
    private val position: Int
) {
    suspend operator fun invoke() {
        val context = fragment.requireContext()
        // Lazily creates the shared database instance
        if (RaltarelDatabase.instance == null) {
            synchronized(RaltarelDatabase::class.java) {
                // The second null check, made inside the lock, stops two threads that both saw
                // null from building two instances.
                if (RaltarelDatabase.instance == null) {
                    RaltarelDatabase.instance = Room.databaseBuilder(
                        context,
                        RaltarelDatabase::class.java,
                        RaltarelDatabase.DATABASE_NAME
                    )
                        .addMigrations(
                            RaltarelDatabase.MIGRATION_1_2,
                            RaltarelDatabase.MIGRATION_2_3,
                            RaltarelDatabase.MIGRATION_3_4
                        )
                        .build()
                }
            }
        }
        // If the database, the DAO or a matching row is missing, the call ends with nothing
        // deleted.
        val roomDatabase = RaltarelDatabase.instance ?: return

        val downloadVideoDao = roomDatabase.getDownloadVideoDao() ?: return
        // A null video id becomes an empty filter string, which is matched together with the
        // fragment's userId and courseId.
        val videoFilter = data.id ?: ""
        val downloadVideoTable = downloadVideoDao.getVideo(videoFilter, fragment.userId, fragment.courseId) ?: return

        // The file step calls requireActivity and updates the fragment, so it is switched to Main.
        withContext(Dispatchers.Main) {
            DeleteDownloadFilesCoroutine(fragment, position, downloadVideoTable).invoke()
        }
    }
}
