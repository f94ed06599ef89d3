package com.raltarel.app.room.dao;

import androidx.room.s;
import androidx.room.w;

/**
 * Five placeholders: videoStatus, isComplete, then filters on videoId, userId and courseId.
 */
public final class UpdateStatusCompleteAdapter extends w {
  public UpdateStatusCompleteAdapter(s db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "UPDATE downloadVideo SET  videoStatus =? ,"
        + " isComplete =? "
        + " WHERE videoId = ? "
        + " AND userId =? "
        + "AND courseId =?";
    return _query;
  }
}
