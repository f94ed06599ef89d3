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

        // Version 2 added videoDuration, playTime and remainingTime as nullable columns, while
        // version 4 holds them NOT NULL with defaults. SQLite cannot change a column, so the table
        // is built anew with the version-4 schema and the rows are copied, NULL becoming the default.
        database.execSQL("ALTER TABLE downloadVideo RENAME TO downloadVideo_v3");
        database.execSQL(RaltarelDatabase_Impl.CREATE_DOWNLOAD_VIDEO);
        String kept = "name, courseId, userId, videoStatus, videoId, videoUrl, token, percentage, fileName, "
                + "isComplete, originalFileLengthString, lengthInMb, totalDownloadLocale, thumbnail_url";
        database.execSQL("INSERT INTO downloadVideo (" + kept + ", videoDuration, playTime, remainingTime, "
                + "access_headers, id) SELECT " + kept + ", IFNULL(videoDuration, ?), IFNULL(playTime, ?), "
                + "IFNULL(remainingTime, ?), access_headers, id FROM downloadVideo_v3", new Object[]{"0", "0", 0});
        database.execSQL("DROP TABLE downloadVideo_v3");
    }
}
