package com.raltarel.app.room.dao;

import androidx.room.g;
import androidx.room.s;
import androidx.sqlite.db.f;

import com.raltarel.app.room.table.DownloadVideoTable;

/**
 * Insert adapter for DownloadVideoTable. The column list in b() and the indexes bound in d() must
 * stay in the same order.
 */
public final class DownloadVideoInsertAdapter extends g<DownloadVideoTable> {
  public DownloadVideoInsertAdapter(s db) {
    super(db);
  }

  @Override
  public final String b() {
    // OR ABORT makes a row that breaks a table constraint fail this insert with an exception
    // instead of replacing the existing row. There are 19 columns and 19 placeholders.
    return "INSERT OR ABORT INTO `downloadVideo` (`name`,`courseId`,`userId`,`videoStatus`,`videoId`,`videoUrl`,`token`,`percentage`,`fileName`,`isComplete`,`originalFileLengthString`,`lengthInMb`,`totalDownloadLocale`,`thumbnail_url`,`videoDuration`,`playTime`,`remainingTime`,`access_headers`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Binds every column by its position in b(). Nullable fields take the U path, while percentage,
   * totalDownloadLocale and remainingTime always go through A.
   */
  public final void d(f stmt, DownloadVideoTable value) {
    if (value.getName() == null) {
      stmt.U(1);
    } else {
      stmt.j(1, value.getName());
    }
    if (value.getCourseId() == null) {
      stmt.U(2);
    } else {
      stmt.j(2, value.getCourseId());
    }
    if (value.getUserId() == null) {
      stmt.U(3);
    } else {
      stmt.j(3, value.getUserId());
    }
    if (value.getVideoStatus() == null) {
      stmt.U(4);
    } else {
      stmt.j(4, value.getVideoStatus());
    }
    if (value.getVideoId() == null) {
      stmt.U(5);
    } else {
      stmt.j(5, value.getVideoId());
    }
    if (value.getVideoUrl() == null) {
      stmt.U(6);
    } else {
      stmt.j(6, value.getVideoUrl());
    }
    if (value.getToken() == null) {
      stmt.U(7);
    } else {
      stmt.j(7, value.getToken());
    }
    stmt.A(8, value.getPercentage());
    if (value.getFileName() == null) {
      stmt.U(9);
    } else {
      stmt.j(9, value.getFileName());
    }
    if (value.isComplete() == null) {
      stmt.U(10);
    } else {
      stmt.j(10, value.isComplete());
    }
    if (value.getOriginalFileLengthString() == null) {
      stmt.U(11);
    } else {
      stmt.j(11, value.getOriginalFileLengthString());
    }
    if (value.getLengthInMb() == null) {
      stmt.U(12);
    } else {
      stmt.j(12, value.getLengthInMb());
    }
    stmt.A(13, value.getTotalDownloadLocale());
    if (value.getThumbnail_url() == null) {
      stmt.U(14);
    } else {
      stmt.j(14, value.getThumbnail_url());
    }
    if (value.getVideoDuration() == null) {
      stmt.U(15);
    } else {
      stmt.j(15, value.getVideoDuration());
    }
    if (value.getPlayTime() == null) {
      stmt.U(16);
    } else {
      stmt.j(16, value.getPlayTime());
    }
    stmt.A(17, value.getRemainingTime());
    if (value.getAccessheaders() == null) {
      stmt.U(18);
    } else {
      stmt.j(18, value.getAccessheaders());
    }
    // id is bound last, at 19. A null id takes the U path rather than being passed to A.
    if (value.getId() == null) {
      stmt.U(19);
    } else {
      stmt.A(19, value.getId());
    }
  }
}
