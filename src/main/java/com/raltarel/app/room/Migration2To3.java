/*
 * Room migration from 2 to 3. SQLite only accepts a NOT NULL added column with a non-null default,
 * and existing rows receive that default.
 */
package com.raltarel.app.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration2To3 extends Migration {

    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {

        database.execSQL("ALTER TABLE downloadVideo ADD COLUMN access_headers TEXT NOT NULL DEFAULT ''");
    }
}
