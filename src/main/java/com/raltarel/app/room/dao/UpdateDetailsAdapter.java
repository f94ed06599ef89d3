package com.raltarel.app.room.dao;

import androidx.room.s;
import androidx.room.w;

/**
 * Ten placeholders. isComplete appears twice, first as the value written at 7 and then as the
 * filter at 9, so binders must keep both positions apart.
 */
public final class UpdateDetailsAdapter extends w {
  public UpdateDetailsAdapter(s db) {
    super(db);
  }

  @Override
  public String b() {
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
