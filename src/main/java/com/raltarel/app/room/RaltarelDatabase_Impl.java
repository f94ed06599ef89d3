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
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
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

/**
 * Room database for the single downloadVideo table; when it opens, the live schema is compared
 * against the expected one below.
 */
public final class RaltarelDatabase_Impl extends RaltarelDatabase {
    /**
     * Volatile, so other threads see the lazily created DAO only once it is fully built; see
     * getDownloadVideoDao.
     */
    public volatile DownloadVideoDaoImpl _downloadVideoDao;

    /**
     * Change observers can track only the downloadVideo table; both maps are empty.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "downloadVideo");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate() {
            @Override
            public final RoomOpenHelper.ValidationResult a(FrameworkSQLiteDatabase db) {
                // Expected schema: every column is NOT NULL except id, which is primary key
                // position 1. Adding, renaming or retyping a column of the entity requires this
                // map and a migration to change together, or the comparison below fails.
                HashMap hashMap = new HashMap(19);
                hashMap.put("name", new TableInfo.Column(0, "name", "TEXT", null, true, 1));
                hashMap.put("courseId", new TableInfo.Column(0, "courseId", "TEXT", null, true, 1));
                hashMap.put("userId", new TableInfo.Column(0, "userId", "TEXT", null, true, 1));
                hashMap.put("videoStatus", new TableInfo.Column(0, "videoStatus", "TEXT", null, true, 1));
                hashMap.put("videoId", new TableInfo.Column(0, "videoId", "TEXT", null, true, 1));
                hashMap.put("videoUrl", new TableInfo.Column(0, "videoUrl", "TEXT", null, true, 1));
                hashMap.put("token", new TableInfo.Column(0, "token", "TEXT", null, true, 1));
                hashMap.put("percentage", new TableInfo.Column(0, "percentage", "INTEGER", null, true, 1));
                hashMap.put("fileName", new TableInfo.Column(0, "fileName", "TEXT", null, true, 1));
                hashMap.put("isComplete", new TableInfo.Column(0, "isComplete", "TEXT", null, true, 1));
                hashMap.put("originalFileLengthString", new TableInfo.Column(0, "originalFileLengthString", "TEXT", null, true, 1));
                hashMap.put("lengthInMb", new TableInfo.Column(0, "lengthInMb", "TEXT", null, true, 1));
                hashMap.put("totalDownloadLocale", new TableInfo.Column(0, "totalDownloadLocale", "INTEGER", null, true, 1));
                hashMap.put("thumbnail_url", new TableInfo.Column(0, "thumbnail_url", "TEXT", null, true, 1));
                // Defaults are written as SQL literal text: '0' with quotes for TEXT columns,
                // plain 0 for INTEGER.
                hashMap.put("videoDuration", new TableInfo.Column(0, "videoDuration", "TEXT", "'0'", true, 1));
                hashMap.put("playTime", new TableInfo.Column(0, "playTime", "TEXT", "'0'", true, 1));
                hashMap.put("remainingTime", new TableInfo.Column(0, "remainingTime", "INTEGER", "0", true, 1));
                hashMap.put("access_headers", new TableInfo.Column(0, "access_headers", "TEXT", null, true, 1));
                hashMap.put("id", new TableInfo.Column(1, "id", "INTEGER", null, false, 1));
                TableInfo expected = new TableInfo(hashMap, new HashSet(0), new HashSet(0));

                // Read the columns of the existing table
                HashMap columns = new HashMap();
                Cursor columnCursor = db.query("PRAGMA table_info(`downloadVideo`)");
                try {
                    // A cursor with no columns leaves the map empty, so the comparison below
                    // reports a mismatch.
                    if (columnCursor.getColumnCount() > 0) {
                        int nameIndex = columnCursor.getColumnIndex("name");
                        int typeIndex = columnCursor.getColumnIndex("type");
                        int notNullIndex = columnCursor.getColumnIndex("notnull");
                        int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                        int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameIndex);
                            String type = columnCursor.getString(typeIndex);
                            boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                            // pk is 0 for a column outside the primary key, otherwise its 1-based
                            // position in the key.
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                            String defaultValue = columnCursor.getString(defaultValueIndex);
                            columns.put(name, new TableInfo.Column(primaryKeyPosition, name, type, defaultValue, notNull, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                // Read the foreign keys of the existing table
                HashSet foreignKeys = new HashSet();
                Cursor foreignKeyCursor = db.query("PRAGMA foreign_key_list(`downloadVideo`)");
                try {
                    int idIndex = foreignKeyCursor.getColumnIndex("id");
                    int sequenceIndex = foreignKeyCursor.getColumnIndex("seq");
                    int tableIndex = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
                    ArrayList<TableInfo.ForeignKeyWithSequence> mappings = TableInfo.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        foreignKeyCursor.moveToPosition(position);
                        // A foreign key returns one row per column, all with the same id; only the
                        // seq 0 row builds the key, so a multi-column key is added once.
                        if (foreignKeyCursor.getInt(sequenceIndex) == 0) {
                            int id = foreignKeyCursor.getInt(idIndex);
                            ArrayList columnNames = new ArrayList();
                            ArrayList referenceColumnNames = new ArrayList();
                            for (TableInfo.ForeignKeyWithSequence mapping : mappings) {
                                if (mapping.a == id) {
                                    columnNames.add(mapping.c);
                                    referenceColumnNames.add(mapping.d);
                                }
                            }
                            foreignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex),
                                    foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                                    columnNames, referenceColumnNames));
                        }
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                // Read the indices of the existing table; null when they cannot all be read
                HashSet indices = null;
                Cursor indexCursor = db.query("PRAGMA index_list(`downloadVideo`)");
                try {
                    int nameIndex = indexCursor.getColumnIndex("name");
                    int originIndex = indexCursor.getColumnIndex("origin");
                    int uniqueIndex = indexCursor.getColumnIndex("unique");
                    // getColumnIndex returns -1 for a missing column, and in that case indices
                    // stays null.
                    if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
                        HashSet readIndices = new HashSet();
                        boolean complete = true;
                        while (indexCursor.moveToNext()) {
                            // Only origin "c" indexes, the ones made by CREATE INDEX, are
                            // compared; indexes SQLite creates for UNIQUE or PRIMARY KEY
                            // constraints are skipped.
                            if (!"c".equals(indexCursor.getString(originIndex))) {
                                continue;
                            }
                            TableInfo.Index index = TableInfo.b(db, indexCursor.getString(nameIndex),
                                    indexCursor.getInt(uniqueIndex) == 1);
                            // One unreadable index discards the whole set, so a partial set is
                            // never compared.
                            if (index == null) {
                                complete = false;
                                break;
                            }
                            readIndices.add(index);
                        }
                        if (complete) {
                            indices = readIndices;
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                TableInfo found = new TableInfo(columns, foreignKeys, indices);
                if (!expected.equals(found)) {
                    // The message prints both schemas, so the column that differs can be found.
                    return new RoomOpenHelper.ValidationResult(false, "downloadVideo(com.raltarel.app.room.table.DownloadVideoTable).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        });
        Context context = configuration.context;
        String name = configuration.name;
        // A null context is rejected here with an explicit IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).getClass();
        // Just before this line, the cast throws if the configured factory is not a
        // FrameworkSQLiteOpenHelperFactory. Nothing else uses the factory, and the helper is built
        // directly.
        return new FrameworkSQLiteOpenHelper(context, name, openHelper, false);
    }

    @Override
    public final List f() {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters.
        hashMap.put(DownloadVideoDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final DownloadVideoDao getDownloadVideoDao() {
        DownloadVideoDaoImpl downloadVideoDaoImpl;
        // Double-checked locking: the unsynchronized read covers the common case, and the re-check
        // under the lock ensures only one DAO is ever created.
        if (this._downloadVideoDao != null) {
            return this._downloadVideoDao;
        }
        synchronized (this) {
            if (this._downloadVideoDao == null) {
                this._downloadVideoDao = new DownloadVideoDaoImpl(this);
            }
            // Copied into a local, so the volatile field is read once more, inside the lock, and
            // not again after it.
            downloadVideoDaoImpl = this._downloadVideoDao;
        }
        return downloadVideoDaoImpl;
    }
}
