package com.raltarel.app.room.dao;

import androidx.room.s;
import androidx.room.w;

/**
 * Six placeholders. The filter is on videoId and courseId only, so the rows of every user for that
 * video and course change together.
 */
public final class UpdateUrlStatusAdapter extends w {
  public UpdateUrlStatusAdapter(s db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "UPDATE downloadVideo SET videoUrl =?,"
        + " videoStatus =? , percentage =? "
        + " , isComplete =? "
        + " WHERE videoId = ? AND courseId=?";
    return _query;
  }
}
