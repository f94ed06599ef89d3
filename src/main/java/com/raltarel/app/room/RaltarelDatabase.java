/*
 * Gives the app one Room database file, raltarel_database, holding the downloadVideo table.
 * getInstance builds it lazily, and Room.databaseBuilder finds RaltarelDatabase_Impl by name and
 * instantiates it. The three migrations step an older file from version 1 up to 4 one version at a
 * time when the database is first opened.
 */
package com.raltarel.app.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.raltarel.app.room.dao.DownloadVideoDao;

public abstract class RaltarelDatabase extends RoomDatabase {

    public static volatile RaltarelDatabase instance;

    public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
    public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
    public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();

    /**
     * The same migrations under the names other callers use.
     */
    public static final Migration1To2 firstMigration = MIGRATION_1_2;
    public static final Migration2To3 secondMigration = MIGRATION_2_3;
    public static final Migration3To4 thirdMigration = MIGRATION_3_4;
    public static final Migration1To2 FIRST_MIGRATION = MIGRATION_1_2;
    public static final Migration2To3 SECOND_MIGRATION = MIGRATION_2_3;
    public static final Migration3To4 THIRD_MIGRATION = MIGRATION_3_4;

    public static final String DATABASE_NAME = "raltarel_database";

    /**
     * The shared database, built on first use with all migrations.
     */
    public static RaltarelDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets this unlocked check skip the lock once
        // the database is built. The second check inside the lock stops two threads from each
        // building a database.
        if (instance == null) {
            synchronized (RaltarelDatabase.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton never holds on to a
                    // shorter-lived context such as an Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RaltarelDatabase.class, DATABASE_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                            .build();
                }
            }
        }
        return instance;
    }


    public abstract DownloadVideoDao getDownloadVideoDao();
}
