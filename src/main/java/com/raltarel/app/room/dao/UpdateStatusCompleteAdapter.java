/*
 * Supplies a shared update setting videoStatus and isComplete on downloadVideo rows matching
 * videoId, userId and courseId; updateLocale fills its five placeholders in order.
 */
package com.raltarel.app.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusCompleteAdapter extends SharedSQLiteStatement {
  public UpdateStatusCompleteAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE downloadVideo SET  videoStatus =? ,"
        + " isComplete =? "
        + " WHERE videoId = ? "
        + " AND userId =? "
        + "AND courseId =?";
    return _query;
  }
}
