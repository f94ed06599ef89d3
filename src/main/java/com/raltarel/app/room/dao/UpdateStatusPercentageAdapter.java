/*
 * Supplies a shared six-placeholder update setting videoStatus, percentage and isComplete on
 * downloadVideo rows matched by videoId, userId and courseId, bound in that order.
 */
package com.raltarel.app.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusPercentageAdapter extends SharedSQLiteStatement {
  public UpdateStatusPercentageAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE downloadVideo SET "
        + " videoStatus =? , percentage =? "
        + " , isComplete =? "
        + " WHERE videoId = ? ANd userId=? "
        + "AND courseId=?";
    return _query;
  }
}
