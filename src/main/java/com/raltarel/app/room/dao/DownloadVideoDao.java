/*
 * Declares the data-access calls for stored video download rows, each found by some mix of video,
 * user and course ids. The suspend calls return their result through the continuation; the others
 * run synchronously and return it directly.
 */
package com.raltarel.app.room.dao;

import com.raltarel.app.room.table.DownloadVideoTable;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions; the rest return directly. Argument
 * order is not uniform: getVideo takes (videoId, courseId, userId), updateDownloadStatus and findVideo take
 * (videoId, userId, courseId), and exists takes (courseId, userId, videoId).
 */
public interface DownloadVideoDao {

    Object getVideosForUser(String userId, String courseId, Continuation<? super List<DownloadVideoTable>> continuation);

    /**
     * Returns an int straight away rather than through a continuation.
     */
    int deleteVideo(String videoId, String userId, String courseId);

    Object countVideos(String userId, String courseId, String videoStatus, Continuation<? super Integer> continuation);


    Object getVideo(String videoId, String courseId, String userId, Continuation<? super DownloadVideoTable> continuation);

    Object hasVideo(String videoId, String courseId, String userId, Continuation<? super Boolean> continuation);


    Object insertVideo(DownloadVideoTable downloadVideoTable, Continuation<? super Long> continuation);

    List<DownloadVideoTable> getDownloadedVideos(String userId, String courseId);

    /**
     * The raw continuation leaves the result type undeclared here.
     */
    Object fetchStatus(String videoId, String userId, String courseId, Continuation continuation);


    void updateDownloadStatus(String videoId, String userId, String courseId);

    DownloadVideoTable findVideo(String videoId, String userId, String courseId);

    boolean exists(String courseId, String userId, String videoId);

    /**
     * Takes no course id, so the row is picked by video id and user id alone.
     */
    void updateStatus(String videoId, int status, String userId);


    /**
     * Picks rows by video id only, with no user or course id.
     */
    Object updateProgress(String videoId, int status, String percentage, String isComplete, Continuation continuation);


    int updateVideoDetails(String videoId, String userId, Long formattedFileSize, String fileLengthInMb, int videoUrl, String fileName, String progress, String videoStatus);

    void updateLocale(String videoId, String userId, String locale);

}
