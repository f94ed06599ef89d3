/*
 * Turns the result of one prepared query into at most one DownloadVideoTable, or null when the
 * query returns no rows. It runs the query on the DAO's database. It maps named columns into the
 * table's constructor and then sets the id. Whatever happens, it closes the cursor and releases
 * the statement.
 */
package com.raltarel.app.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.raltarel.app.room.table.DownloadVideoTable;

import java.util.concurrent.Callable;

public final class FindDownloadVideoCallable implements Callable {
    public final DownloadVideoDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FindDownloadVideoCallable(DownloadVideoDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        DownloadVideoTable downloadVideoTable;
        Integer id;
        // The query runs against the database held by the DAO implementation passed in, so this
        // callable has no connection of its own.
        Cursor cursor = this.dao.database.query(this.statement);
        try {
            // All 19 column positions are looked up by name before any row is read. If the query's
            // projection lacks any of these names, getColumnIndexOrThrow throws here, and the
            // finally block still closes the cursor and releases the statement.
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int courseIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "courseId");
            int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            int videoStatusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoStatus");
            int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
            int videoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoUrl");
            int tokenIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "token");
            int percentageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "percentage");
            int fileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
            int isCompleteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isComplete");
            int originalFileLengthStringIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "originalFileLengthString");
            int lengthInMbIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lengthInMb");
            int totalDownloadLocaleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "totalDownloadLocale");
            int thumbnailUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_url");
            int videoDurationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoDuration");
            int playTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "playTime");
            int remainingTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "remainingTime");
            int accessHeadersIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "access_headers");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Only the first row is read. Further rows are ignored, and an empty result yields
            // null instead of an exception.
            if (cursor.moveToFirst()) {
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String courseId = cursor.isNull(courseIdIndex) ? null : cursor.getString(courseIdIndex);
                String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                String videoStatus = cursor.isNull(videoStatusIndex) ? null : cursor.getString(videoStatusIndex);
                String videoId = cursor.isNull(videoIdIndex) ? null : cursor.getString(videoIdIndex);
                String videoUrl = cursor.isNull(videoUrlIndex) ? null : cursor.getString(videoUrlIndex);
                String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
                // percentage, totalDownloadLocale and remainingTime are read as numbers with no
                // null check. Every text column is read with one, so a null text column stays
                // null.
                int percentage = cursor.getInt(percentageIndex);
                String fileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String isComplete = cursor.isNull(isCompleteIndex) ? null : cursor.getString(isCompleteIndex);
                String originalFileLengthString = cursor.isNull(originalFileLengthStringIndex) ? null : cursor.getString(originalFileLengthStringIndex);
                String lengthInMb = cursor.isNull(lengthInMbIndex) ? null : cursor.getString(lengthInMbIndex);
                long totalDownloadLocale = cursor.getLong(totalDownloadLocaleIndex);
                String thumbnailUrl = cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex);
                String videoDuration = cursor.isNull(videoDurationIndex) ? null : cursor.getString(videoDurationIndex);
                String playTime = cursor.isNull(playTimeIndex) ? null : cursor.getString(playTimeIndex);
                long remainingTime = cursor.getLong(remainingTimeIndex);
                String accessHeaders = cursor.isNull(accessHeadersIndex) ? null : cursor.getString(accessHeadersIndex);
                // The arguments follow the column order above, minus id. The id is not a
                // constructor argument and is set in the next step.
                DownloadVideoTable table = new DownloadVideoTable(name, courseId, userId, videoStatus, videoId, videoUrl, token, percentage, fileName, isComplete, originalFileLengthString, lengthInMb, totalDownloadLocale, thumbnailUrl, videoDuration, playTime, remainingTime, accessHeaders);
                // The id stays an Integer so that a NULL id column reaches the entity as null, not
                // as a number.
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = Integer.valueOf(cursor.getInt(idIndex));
                }
                table.setId(id);
                downloadVideoTable = table;
            } else {
                downloadVideoTable = null;
            }
            return downloadVideoTable;
        } finally {
            // The finally block makes the callable single use. After one call the RoomSQLiteQuery
            // has been released back to Room's pool, so it must not be run again.
            cursor.close();
            this.statement.release();
        }
    }
}
