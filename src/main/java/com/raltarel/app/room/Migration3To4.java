package com.raltarel.app.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration3To4 extends Migration {

    public Migration3To4() {
        super(3, 4);
    }

    /**
     * Rows that already hold a value stay unchanged, and a second run changes nothing.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {

        // Ensure no NULL entries remain in access_headers.
        database.execSQL("UPDATE downloadVideo SET access_headers = '' WHERE access_headers IS NULL");
    }
}
