/*
 * Supplies a shared ten-placeholder update rewriting a downloadVideo row's URL, sizes, status,
 * percentage and isComplete, but only where videoId, isComplete and courseId match;
 * updateVideoDetails binds it.
 */
package com.raltarel.app.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDetailsAdapter extends SharedSQLiteStatement {
  public UpdateDetailsAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE downloadVideo SET "
        + "  videoUrl=? , originalFileLengthString=? "
        + " , videoStatus=? "
        + " , totalDownloadLocale =? , lengthInMb =? , "
        + "percentage =? "
        + " , isComplete =?"
        + " WHERE videoId = ? "
        + "    AND isComplete = ? AND courseId = ?";
    return _query;
  }
}
