/*
 * Each queued intent runs handleIntent to the end. It records the target in the companion fields,
 * streams the response to disk while checking pendingAction between reads, then scrambles the file
 * and moves it. The companion fields are read and written across threads, which @Volatile makes
 * visible, and they are reset in finally so the next request starts without an old action.
 * Progress is stored in the Room table and broadcast once per change of whole percent, and every
 * outcome, failures included, goes out through sendResult.
 */
package com.raltarel.app.downloadService

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raltarel.app.R
import com.raltarel.app.room.RaltarelDatabase
import com.raltarel.app.room.dao.getVideo
import com.raltarel.app.room.dao.updateProgress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Downloads one video at a time into .processing/ under the app's pictures directory and moves it
 * to .Videos/ when complete, with its header scrambled by the video's token. A running download stops when [pendingAction] becomes "pause" or "cancelAll" (the row is
 * paused) or "cancel" (the partial file and the row are removed).
 * Results go out as local broadcasts: "video_download_service_receiver" with "result" (6 started,
 * 1 completed, 2 paused, 3 cancelled, -110 no connection, -111 server error, -101 failed) and
 * "videoId", and "video_download_progress" with "videoId" after each whole percent.
 */
class DownloadService : BaseDownloadService() {

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the ongoing notification posted in handleIntent.
        stopForeground(true)
    }

    private fun buildNotification(title: String) = run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.download_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_download_resume)
            .setContentTitle(title)
            .setOngoing(true)
            .build()
    }

    /** Runs on BaseDownloadService's background thread, one queued intent at a time. */
    override fun handleIntent(intent: Intent) {
        // startForeground runs before any early return, so even an intent without an id briefly
        // shows the notification.
        startForeground(NOTIFICATION_ID, buildNotification(intent.getStringExtra("videoName") ?: ""))
        val id = intent.getStringExtra("download_service_id") ?: return
        val url = intent.getStringExtra("url") ?: ""
        val userId = intent.getStringExtra("userId") ?: ""
        val course = intent.getStringExtra("course_id") ?: ""
        // Without filePath, the file is named after the video id.
        val fileName = intent.getStringExtra("filePath") ?: id
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val headers = intent.getSerializableExtra("accessheader") as? Map<String, String> ?: emptyMap()

        serviceId = id
        courseId = course
        // Clears any action left over from the previous request before this one starts.
        pendingAction = ""
        isRunning = true
        val dao = RaltarelDatabase.getInstance(applicationContext).downloadVideoDao
        val base = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
        val processing = File("$base/.processing/", "$fileName.mp4")
        val finished = File("$base/.Videos/", "$fileName.mp4")
        processing.parentFile?.mkdirs()
        finished.parentFile?.mkdirs()
        sendResult(6, id)
        try {
            // A partial file left by an earlier pause is resumed. For example, 5000000 bytes on
            // disk sends "Range: bytes=5000000-".
            val done = if (processing.exists()) processing.length() else 0L
            val request = Request.Builder().url(url).apply {
                headers.forEach { (key, value) -> header(key, value) }
                if (done > 0) header("Range", "bytes=$done-")
            }.build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    sendResult(-111, id)
                    return
                }
                val body = response.body ?: run { sendResult(-111, id); return }
                // A server that ignores the range sends the whole file again.
                val append = response.code == 206
                val start = if (append) done else 0L
                // For a resumed download with 40 MB on disk and a 60 MB remainder, total is 100 MB
                // and written starts at 40 MB, so the first reported percent is 40.
                val total = start + body.contentLength()
                var written = start
                var lastPercent = -1
                // The stream appends only for a 206 reply; otherwise it truncates the file and
                // writes from byte 0.
                FileOutputStream(processing, append).use { out ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            // pendingAction is checked before every 64 KB read, so a pause or
                            // cancel takes effect within one buffer.
                            when (pendingAction) {
                                "pause", "cancelAll" -> {
                                    // A pause keeps the partial file in .processing, so the next
                                    // request for this id resumes with a Range header.
                                    dao.updateDownloadStatus(id, userId, course)
                                    sendResult(2, id)
                                    // cancelAll (logout) has emptied the queue: nothing is left to run.
                                    if (pendingAction == "cancelAll") stopSelf()
                                    return
                                }
                                "cancel" -> {
                                    // The stream is closed before the delete so the file is not
                                    // held open while it is removed.
                                    out.close()
                                    processing.delete()
                                    dao.deleteVideo(id, userId, course)
                                    sendResult(3, id)
                                    return
                                }
                            }
                            val read = input.read(buffer)
                            if (read == -1) break
                            out.write(buffer, 0, read)
                            written += read
                            val percent = if (total > 0) (written * 100 / total).toInt() else 0
                            // The check percent < 100 leaves 100 to the completion path, which
                            // records it only after the rename.
                            if (percent != lastPercent && percent < 100) {
                                lastPercent = percent
                                // runBlocking makes this worker thread wait for the suspend DAO
                                // update before the broadcast goes out.
                                runBlocking { dao.updateProgress(id, percent, userId, course) }
                                LocalBroadcastManager.getInstance(this).sendBroadcast(
                                    Intent("video_download_progress").putExtra("videoId", id)
                                        .putExtra("course_id", course).putExtra("current_percentage", percent)
                                )
                            }
                        }
                    }
                }
            }
            // Stored videos keep their header scrambled with the row's token; the player unscrambles
            // it while playing and scrambles it again when done (DownloadVideoPlayerFragment.xorFileHeader).
            val token = runBlocking { dao.getVideo(id, userId, course) }?.token ?: ""
            // The XOR runs before the rename, so on this path a file reaches .Videos only after it
            // has been scrambled.
            xorHeader(processing, token)
            // If the rename fails, the scrambled file stays in .processing and -101 is reported.
            if (!processing.renameTo(finished)) {
                sendResult(-101, id)
                return
            }
            dao.updateStatus(id, 100, course)
            sendResult(1, id)
        } catch (e: IOException) {
            e.printStackTrace()
            dao.updateDownloadStatus(id, userId, course)
            sendResult(-110, id)
        } catch (e: Exception) {
            e.printStackTrace()
            sendResult(-101, id)
        } finally {
            // This reset runs on every exit, including the early returns inside use, so isRunning
            // never stays true after handleIntent ends.
            isRunning = false
            pendingAction = ""
        }
    }

    /** XORs the first [HEADER_LENGTH] bytes: byte i with token[i] while the token lasts, then with i. */
    private fun xorHeader(file: File, token: String) {
        RandomAccessFile(file, "rw").use { raf ->
            val length = minOf(raf.length(), HEADER_LENGTH.toLong()).toInt()
            val header = ByteArray(length)
            raf.seek(0)
            raf.readFully(header)
            for (i in 0 until length) {
                val key = if (i < token.length) token[i].code else i
                header[i] = (header[i].toInt() xor key).toByte()
            }
            raf.seek(0)
            raf.write(header)
        }
    }

    private fun sendResult(result: Int, videoId: String) {
        // Every result carries the companion courseId set for the current request.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent("video_download_service_receiver").putExtra("result", result).putExtra("videoId", videoId)
                .putExtra("course_id", courseId)
        )
    }

    companion object {
        private const val CHANNEL_ID = "video_downloads"
        private const val NOTIFICATION_ID = 2021
        private const val HEADER_LENGTH = 28
        /**
         * One OkHttpClient is shared by all requests, so connections and threads are reused.
         */
        private val client = OkHttpClient()

        /** True while a download is in progress. */
        @Volatile
        var isRunning = false

        /** The video being downloaded, or the last one. */
        @JvmField
        @Volatile
        var serviceId = ""

        /** The course of the video being downloaded, or of the last one. */
        @Volatile
        var courseId = ""

        /** A request to the running download: "pause", "cancel", "cancelAll" or "" for none. */
        @JvmField
        @Volatile
        var pendingAction = ""
    }
}
