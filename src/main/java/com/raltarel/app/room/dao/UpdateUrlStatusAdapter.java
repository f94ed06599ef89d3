/*
 * Supplies a shared update setting videoUrl, videoStatus, percentage and isComplete on
 * downloadVideo rows matched by videoId and courseId; updateStatus fills its six placeholders.
 */
package com.raltarel.app.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateUrlStatusAdapter extends SharedSQLiteStatement {
  public UpdateUrlStatusAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE downloadVideo SET videoUrl =?,"
        + " videoStatus =? , percentage =? "
        + " , isComplete =? "
        + " WHERE videoId = ? AND courseId=?";
    return _query;
  }
}
