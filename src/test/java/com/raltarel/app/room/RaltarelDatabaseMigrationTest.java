/*
 * Builds a database by hand in the version-1 layout of downloadVideo and puts one downloaded-video
 * row in it. It then opens that file through Room with the three migrations chained from 1 to 4.
 * The test checks that the row survives with its id and values, and that the columns added later
 * hold the defaults the migrations give them.
 */
package com.raltarel.app.room;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.raltarel.app.room.table.DownloadVideoTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RaltarelDatabaseMigrationTest {

    @Test
    public void aVersionOneDatabaseOpensAtVersionFourWithItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file is created through the application context under the same name Room is given
        // below, so Room opens this file instead of a new one.
        SQLiteDatabase v1 = context.openOrCreateDatabase("v1.db", Context.MODE_PRIVATE, null);
        // Version 1: the version-4 table without videoDuration, playTime, remainingTime and access_headers.
        v1.execSQL("CREATE TABLE downloadVideo (name TEXT NOT NULL, courseId TEXT NOT NULL, userId TEXT NOT NULL, "
                + "videoStatus TEXT NOT NULL, videoId TEXT NOT NULL, videoUrl TEXT NOT NULL, token TEXT NOT NULL, "
                + "percentage INTEGER NOT NULL, fileName TEXT NOT NULL, isComplete TEXT NOT NULL, "
                + "originalFileLengthString TEXT NOT NULL, lengthInMb TEXT NOT NULL, totalDownloadLocale INTEGER NOT NULL, "
                + "thumbnail_url TEXT NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT)");
        // id is left out so AUTOINCREMENT assigns it; on a new table that is 1, which the test
        // asserts later.
        v1.execSQL("INSERT INTO downloadVideo (name, courseId, userId, videoStatus, videoId, videoUrl, token, percentage, "
                + "fileName, isComplete, originalFileLengthString, lengthInMb, totalDownloadLocale, thumbnail_url) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{"Lesson 1", "c1", "u1", "Downloaded",
                "v7", "", "t", 100, "v7.mp4", "1", "2097152", "2", 2097152, "thumb.png"});
        // Sets the file's user_version, which Room reads as the starting version when it chooses
        // which migrations to run.
        v1.setVersion(1);
        v1.close();

        // Every step from 1 to 4 must be listed. No destructive fallback is set, so a missing step
        // makes Room fail to open the file.
        RaltarelDatabase database = Room.databaseBuilder(context, RaltarelDatabase.class, "v1.db")
                .addMigrations(RaltarelDatabase.MIGRATION_1_2, RaltarelDatabase.MIGRATION_2_3, RaltarelDatabase.MIGRATION_3_4)
                .allowMainThreadQueries().build();
        // Room opens the file, and so runs the migrations, on this first query rather than at
        // build().
        List<DownloadVideoTable> rows = database.getDownloadVideoDao().getDownloadedVideos("u1", "c1");
        assertEquals(1, rows.size());
        DownloadVideoTable row = rows.get(0);
        assertEquals("v7", row.getVideoId());
        assertEquals(Integer.valueOf(1), row.getId());
        // "0", "0" and "" are the values the migrations fill into the new columns for rows that
        // already existed.
        assertEquals("0", row.getVideoDuration());
        assertEquals("0", row.getPlayTime());
        assertEquals("", row.getAccessheaders());
        database.close();
    }
}
