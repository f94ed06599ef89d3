package com.raltarel.app.room.dao;

import androidx.room.s;
import androidx.room.w;

/**
 * Removes only rows whose videoId, userId and courseId all match. Its three placeholders are bound
 * in that order.
 */
public final class DeleteVideoAdapter extends w {
  public DeleteVideoAdapter(s db) {
    super(db);
  }

  @Override
  public String b() {
    final String _query = "Delete from downloadVideo"
        + " where videoId = ? AND userId=?"
        + " AND courseId=?";
    return _query;
  }
}
