package com.raltarel.app.room.dao

import com.raltarel.app.room.table.DownloadVideoTable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * DownloadVideoDao is a Java interface, so Kotlin sees its Continuation-taking methods as plain
 * functions. These suspend bridges let Kotlin callers use them without the Continuation argument;
 * arguments are passed on in the order the callers give them.
 */

/** The row for videoId, userId and courseId, or null when there is none. */
suspend fun DownloadVideoDao.getVideo(videoId: String?, userId: String, courseId: String): DownloadVideoTable? =
    suspendCoroutineUninterceptedOrReturn { getVideo(videoId, userId, courseId, it) }

/** The current row for videoId, userId and courseId, or null when there is none. */
suspend fun DownloadVideoDao.fetchStatus(videoId: String, userId: String, courseId: String): DownloadVideoTable? =
    suspendCoroutineUninterceptedOrReturn { fetchStatus(videoId, userId, courseId, it) }

/** Marks the download running again at the given percentage; returns the number of rows changed. */
suspend fun DownloadVideoDao.updateProgress(videoId: String, percentage: Int, userId: String, courseId: String): Int =
    suspendCoroutineUninterceptedOrReturn { updateProgress(videoId, percentage, userId, courseId, it) }

/** Removes the row for videoId, userId and courseId; returns the number of rows removed. */
suspend fun DownloadVideoDao.countVideos(videoId: String, userId: String, courseId: String): Int =
    suspendCoroutineUninterceptedOrReturn { countVideos(videoId, userId, courseId, it) }

/** All rows of the user for the course. */
suspend fun DownloadVideoDao.getVideosForUser(userId: String, courseId: String): List<DownloadVideoTable> =
    suspendCoroutineUninterceptedOrReturn { getVideosForUser(userId, courseId, it) }

/** Writes a new download row; returns its row id. */
suspend fun DownloadVideoDao.insertVideo(downloadVideoTable: DownloadVideoTable): Long =
    suspendCoroutineUninterceptedOrReturn { insertVideo(downloadVideoTable, it) }

/** Whether a row exists for videoId, userId and courseId, whatever its state. */
suspend fun DownloadVideoDao.hasVideo(videoId: String?, userId: String, courseId: String): Boolean =
    suspendCoroutineUninterceptedOrReturn<Boolean?> { hasVideo(videoId, userId, courseId, it) } == true
