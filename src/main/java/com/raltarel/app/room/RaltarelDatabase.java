package com.raltarel.app.room;

import androidx.room.RoomDatabase;

import com.raltarel.app.room.dao.DownloadVideoDao;

public abstract class RaltarelDatabase extends RoomDatabase {

    /**
     * Volatile, so an instance published by one thread is fully visible to others.
     */
    public static volatile RaltarelDatabase instance;

    /**
     * Each migration moves the schema up one version, from 1 through to 4.
     */
    public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
    public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
    public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();


    public abstract DownloadVideoDao getDownloadVideoDao();
}
