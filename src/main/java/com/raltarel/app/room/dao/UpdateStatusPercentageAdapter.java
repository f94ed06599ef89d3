package com.raltarel.app.room.dao;

import androidx.room.s;
import androidx.room.w;

/**
 * Six placeholders in this order: videoStatus, percentage, isComplete, videoId, userId, courseId.
 */
public final class UpdateStatusPercentageAdapter extends w {
  public UpdateStatusPercentageAdapter(s db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "UPDATE downloadVideo SET "
        + " videoStatus =? , percentage =? "
        + " , isComplete =? "
        + " WHERE videoId = ? ANd userId=? "
        + "AND courseId=?";
    return _query;
  }
}
