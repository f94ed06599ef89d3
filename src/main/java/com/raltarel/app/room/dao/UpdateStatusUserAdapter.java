/*
 * Supplies a shared update that sets videoStatus and userId on downloadVideo rows matched only by
 * videoId and courseId; updateDownloadStatus binds it.
 */
package com.raltarel.app.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatusUserAdapter extends SharedSQLiteStatement {
  public UpdateStatusUserAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE downloadVideo SET "
        + " videoStatus =? , userId =? "
        + "   WHERE videoId = ? AND courseId = ?";
    return _query;
  }
}
