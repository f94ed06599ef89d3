/*
 * Room migration from schema version 1 to 2 that adds three nullable columns to downloadVideo.
 * SQLite fills NULL into each of them for rows that already exist.
 */
package com.raltarel.app.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE downloadVideo ADD COLUMN videoDuration TEXT ");
        database.execSQL("ALTER TABLE downloadVideo ADD COLUMN playTime TEXT ");
        database.execSQL("ALTER TABLE downloadVideo ADD COLUMN remainingTime INTEGER ");
    }
}
