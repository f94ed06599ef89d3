/*
 * Records a resumed video's percentage through the DAO, then hands the update result to
 * ResumeVideoIntentCoroutine on the main dispatcher.
 */
package com.raltarel.app.download.fragment

import android.content.Intent
import com.raltarel.app.room.dao.updateProgress
import com.raltarel.app.room.table.DownloadVideoTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

suspend fun DownloadedVideoFragment.ResumeVideoCoroutine(
    row: DownloadVideoTable,
    intent: Ref.ObjectRef<Intent>
) {
    // Without a database or DAO, nothing is saved and no service starts.
    val db = database?:return
    val dao = db.getDownloadVideoDao()?:return
    val updateResult = dao.updateProgress(row.videoId,row.percentage,userId,courseId)
    withContext(Dispatchers.Main) {
       ResumeVideoIntentCoroutine(updateResult,row,intent)
    }
}
