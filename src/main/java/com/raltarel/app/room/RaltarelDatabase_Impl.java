package com.raltarel.app.room;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.raltarel.app.room.dao.DownloadVideoDao;
import com.raltarel.app.room.dao.DownloadVideoDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RaltarelDatabase_Impl extends RaltarelDatabase {
    /**
     * Cached DAO, created on the first getDownloadVideoDao call. It is volatile so the unlocked
     * read there sees a fully set reference.
     */
    public volatile DownloadVideoDaoImpl _downloadVideoDao;

    /**
     * The downloadVideo table as the column map in onValidateSchema expects it (version 4).
     */
    public static final String CREATE_DOWNLOAD_VIDEO = "CREATE TABLE IF NOT EXISTS `downloadVideo` (`name` TEXT NOT NULL, "
            + "`courseId` TEXT NOT NULL, `userId` TEXT NOT NULL, `videoStatus` TEXT NOT NULL, "
            + "`videoId` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `token` TEXT NOT NULL, "
            + "`percentage` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `isComplete` TEXT NOT NULL, "
            + "`originalFileLengthString` TEXT NOT NULL, `lengthInMb` TEXT NOT NULL, "
            + "`totalDownloadLocale` INTEGER NOT NULL, `thumbnail_url` TEXT NOT NULL, "
            + "`videoDuration` TEXT NOT NULL DEFAULT '0', `playTime` TEXT NOT NULL DEFAULT '0', "
            + "`remainingTime` INTEGER NOT NULL DEFAULT 0, `access_headers` TEXT NOT NULL, "
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT)";

    /**
     * Kept in room_master_table by RoomOpenHelper and compared on every open: the MD5 of
     * CREATE_DOWNLOAD_VIDEO.
     */
    public static final String IDENTITY_HASH = "924c622447b3ac86f998396a809e97f7";

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Neither shadow tables nor views are mapped. Only downloadVideo is tracked, so observers
        // of that table are told after writes to it.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "downloadVideo");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 4 is the target version. A file at 1, 2 or 3 is upgraded through the registered
        // migrations; any version without a migration path makes Room throw, since the builder
        // sets no destructive fallback.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Runs only for a brand-new file, which goes straight to version 4 without
                // migrations. Migration3To4 uses the same statement, so both paths end with
                // identical tables.
                db.execSQL(CREATE_DOWNLOAD_VIDEO);
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it recreates the database destructively, and every
                // downloadVideo row is lost.
                db.execSQL("DROP TABLE IF EXISTS `downloadVideo`");
            }

            /**
             * No callbacks are registered with the builder, so a new database needs nothing more.
             */
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
            }

            /**
             * The open database becomes the one queries and the invalidation tracker use.
             */
            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // Prepares change tracking on this connection; without it, observers of
                // downloadVideo would not be told of writes.
                internalInitInvalidationTracker(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column holds the name, declared type, notNull, primary-key position (0 when
                // not in the key), default as SQL text, and created-from 1 (declared by the
                // entity). The 19 entries match the 19 columns of CREATE_DOWNLOAD_VIDEO.
                HashMap hashMap = new HashMap(19);
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("courseId", new TableInfo.Column("courseId", "TEXT", true, 0, null, 1));
                hashMap.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
                hashMap.put("videoStatus", new TableInfo.Column("videoStatus", "TEXT", true, 0, null, 1));
                hashMap.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, 1));
                hashMap.put("videoUrl", new TableInfo.Column("videoUrl", "TEXT", true, 0, null, 1));
                hashMap.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                hashMap.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, 1));
                hashMap.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                hashMap.put("isComplete", new TableInfo.Column("isComplete", "TEXT", true, 0, null, 1));
                hashMap.put("originalFileLengthString", new TableInfo.Column("originalFileLengthString", "TEXT", true, 0, null, 1));
                hashMap.put("lengthInMb", new TableInfo.Column("lengthInMb", "TEXT", true, 0, null, 1));
                hashMap.put("totalDownloadLocale", new TableInfo.Column("totalDownloadLocale", "INTEGER", true, 0, null, 1));
                hashMap.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
                // Defaults are given as SQL text with quotes included: '0' for the two text
                // columns and 0 for remainingTime. They must agree with the DEFAULT clauses of the
                // create statement.
                hashMap.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", true, 0, "'0'", 1));
                hashMap.put("playTime", new TableInfo.Column("playTime", "TEXT", true, 0, "'0'", 1));
                hashMap.put("remainingTime", new TableInfo.Column("remainingTime", "INTEGER", true, 0, "0", 1));
                hashMap.put("access_headers", new TableInfo.Column("access_headers", "TEXT", true, 0, null, 1));
                // id is the only primary-key column, at position 1. notNull is false because
                // SQLite reports notnull 0 for an INTEGER PRIMARY KEY declared without NOT NULL.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                TableInfo expected = new TableInfo("downloadVideo", hashMap, new HashSet(0), new HashSet(0));

                // Read the columns of the existing table
                HashMap columns = new HashMap();
                Cursor columnCursor = db.query("PRAGMA table_info(`downloadVideo`)");
                try {
                    // If the table is missing, the cursor yields no rows, so columns stays empty
                    // and the comparison below fails.
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            // notnull is 1 for a NOT NULL column and 0 otherwise, and pk is the
                            // column's 1-based place in the primary key, or 0. For example, id
                            // yields notNull false with position 1, and name yields true with 0.
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                            String defaultValue = columnCursor.getString(defaultValueIndex);
                            // Created-from 2 marks these columns as read from the database rather
                            // than declared by the entity.
                            columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                // Foreign keys and indices of the existing table, read by TableInfo.read (the
                // readers it uses for them are not public).
                TableInfo existing = TableInfo.read(db, "downloadVideo");
                Set foreignKeys = existing.foreignKeys;
                Set indices = existing.indices;

                TableInfo found = new TableInfo("downloadVideo", columns, foreignKeys, indices);
                // The comparison covers the name, the column map, foreign keys and indices.
                // expected declares none of the last two, so any foreign key or index found on the
                // table also fails validation.
                if (!expected.equals(found)) {
                    // The message lists both shapes, and RoomOpenHelper turns an invalid result
                    // into an exception.
                    return new RoomOpenHelper.ValidationResult(false, "downloadVideo(com.raltarel.app.room.table.DownloadVideoTable).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).getClass();
        // Just before this line, the cast throws if the configured factory is not a
        // FrameworkSQLiteOpenHelperFactory, which then builds the helper.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations: every schema step comes from the hand-written migrations passed to
        // the builder.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters; Room checks this map against any converters given to
        // the builder.
        hashMap.put(DownloadVideoDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Empties the downloadVideo table; the schema stays.
     */
    @Override
    public final void clearAllTables() {
        // Room forbids this on the main thread, and the call throws there unless main-thread
        // queries were allowed on the builder.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The delete commits only once setTransactionSuccessful is reached. endTransaction in
        // finally rolls it back if execSQL throws.
        beginTransaction();
        try {
            // Rows go but the table, schema and version stay. AUTOINCREMENT ids keep counting past
            // the old highest value, because a DELETE leaves sqlite_sequence unchanged.
            db.execSQL("DELETE FROM `downloadVideo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final DownloadVideoDao getDownloadVideoDao() {
        DownloadVideoDaoImpl downloadVideoDaoImpl;
        // Fast path without a lock once the DAO exists. The locked block checks again, so two
        // threads never create two DAOs.
        if (this._downloadVideoDao != null) {
            return this._downloadVideoDao;
        }
        synchronized (this) {
            if (this._downloadVideoDao == null) {
                this._downloadVideoDao = new DownloadVideoDaoImpl(this);
            }
            downloadVideoDaoImpl = this._downloadVideoDao;
        }
        return downloadVideoDaoImpl;
    }
}
