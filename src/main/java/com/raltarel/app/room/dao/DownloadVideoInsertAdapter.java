/*
 * Builds the INSERT OR ABORT statement for one downloadVideo row and copies a DownloadVideoTable
 * into its nineteen placeholders by position; DownloadVideoDaoImpl.insertVideo acquires it, calls
 * bind(), executes and releases it inside a transaction.
 */
package com.raltarel.app.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltarel.app.room.table.DownloadVideoTable;

/**
 * Insert adapter for DownloadVideoTable. The column list in createQuery() and the indexes bound in bind() must
 * stay in the same order.
 */
public final class DownloadVideoInsertAdapter extends EntityInsertionAdapter<DownloadVideoTable> {
  /**
   * The database handed in is the one whose connection compiles and runs this statement.
   */
  public DownloadVideoInsertAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    // OR ABORT makes a constraint conflict throw and undo this statement's own change, while
    // earlier work in the open transaction stays pending. Nineteen columns match nineteen
    // placeholders, so adding a field needs a column name, a placeholder and a bind index, all
    // kept in step.
    return "INSERT OR ABORT INTO `downloadVideo` (`name`,`courseId`,`userId`,`videoStatus`,`videoId`,`videoUrl`,`token`,`percentage`,`fileName`,`isComplete`,`originalFileLengthString`,`lengthInMb`,`totalDownloadLocale`,`thumbnail_url`,`videoDuration`,`playTime`,`remainingTime`,`access_headers`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Binds every column by its position in createQuery(). Nullable fields take bindNull, while percentage,
   * totalDownloadLocale and remainingTime always go through bindLong.
   */
  public final void bind(SupportSQLiteStatement stmt, DownloadVideoTable value) {
    // Each nullable getter is called twice, once for the null test and once for the bind, so both
    // calls must return the same value for the bind to agree with the test.
    if (value.getName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getName());
    }
    if (value.getCourseId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCourseId());
    }
    if (value.getUserId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getUserId());
    }
    if (value.getVideoStatus() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getVideoStatus());
    }
    if (value.getVideoId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getVideoId());
    }
    if (value.getVideoUrl() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getVideoUrl());
    }
    if (value.getToken() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getToken());
    }
    stmt.bindLong(8, value.getPercentage());
    if (value.getFileName() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getFileName());
    }
    if (value.isComplete() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.isComplete());
    }
    if (value.getOriginalFileLengthString() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getOriginalFileLengthString());
    }
    if (value.getLengthInMb() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getLengthInMb());
    }
    // totalDownloadLocale at 13 and remainingTime at 17 go in as longs, matching the getLong reads
    // DownloadVideoDaoImpl uses for them.
    stmt.bindLong(13, value.getTotalDownloadLocale());
    if (value.getThumbnail_url() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getThumbnail_url());
    }
    if (value.getVideoDuration() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getVideoDuration());
    }
    if (value.getPlayTime() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getPlayTime());
    }
    stmt.bindLong(17, value.getRemainingTime());
    if (value.getAccessheaders() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getAccessheaders());
    }
    // id is bound last, at 19. A null id takes bindNull rather than being passed to bindLong.
    if (value.getId() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, value.getId());
    }
  }
}
