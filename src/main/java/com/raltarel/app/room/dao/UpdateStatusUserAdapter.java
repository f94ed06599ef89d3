package com.raltarel.app.room.dao;

import androidx.room.s;
import androidx.room.w;

/**
 * The filter is on videoId and courseId only. Every matching row has its userId overwritten by
 * placeholder 2.
 */
public final class UpdateStatusUserAdapter extends w {
  public UpdateStatusUserAdapter(s db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "UPDATE downloadVideo SET "
        + " videoStatus =? , userId =? "
        + "   WHERE videoId = ? AND courseId = ?";
    return _query;
  }
}
