/*
 * Supplies the shared delete statement that removes downloadVideo rows matching videoId, userId
 * and courseId, bound in that placeholder order.
 */
package com.raltarel.app.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteVideoAdapter extends SharedSQLiteStatement {
  public DeleteVideoAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "Delete from downloadVideo"
        + " where videoId = ? AND userId=?"
        + " AND courseId=?";
    return _query;
  }
}
