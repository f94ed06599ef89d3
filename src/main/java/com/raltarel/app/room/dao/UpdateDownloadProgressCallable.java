/*
 * Writes one download-progress update for a video through the DAO's shared prepared statement,
 * inside a transaction, and returns the number of rows changed. It binds six positional values: a
 * fixed status text, the int status, a fixed "0", the percentage, the completion flag and, last,
 * the video id.
 */
package com.raltarel.app.room.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateDownloadProgressCallable implements Callable {
    public final DownloadVideoDaoImpl dao;
    public final String statusText;
    public final int status;
    public final String defaultPercentage;
    public final String percentage;
    public final String isComplete;
    public final String videoId;

    /**
     * Only status, percentage, isComplete and videoId come from the caller. The status text and
     * the "0" are set here, so every update writes those same two values at positions 1 and 3.
     */
    public UpdateDownloadProgressCallable(DownloadVideoDaoImpl dao, int status, String percentage, String isComplete, String videoId) {
        this.dao = dao;
        this.statusText = "Downloading Running";
        this.status = status;
        this.defaultPercentage = "0";
        this.percentage = percentage;
        this.isComplete = isComplete;
        this.videoId = videoId;
    }

    @Override
    public Object call() throws Exception {
        // acquire hands out the adapter's shared statement, and the release in finally must pair
        // with it.
        SupportSQLiteStatement acquire = this.dao.updateStatusPercentageAdapter.acquire();
        String str = this.statusText;
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // Bind positions must match the placeholder order of the adapter's SQL. Moving any field
        // shifts which column receives which value.
        acquire.bindLong(2, this.status);
        String str2 = this.defaultPercentage;
        if (str2 == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, str2);
        }
        String str3 = this.percentage;
        if (str3 == null) {
            acquire.bindNull(4);
        } else {
            acquire.bindString(4, str3);
        }
        String str4 = this.isComplete;
        if (str4 == null) {
            acquire.bindNull(5);
        } else {
            acquire.bindString(5, str4);
        }
        String str5 = this.videoId;
        if (str5 == null) {
            acquire.bindNull(6);
        } else {
            acquire.bindString(6, str5);
        }
        // Both the success path and the failure path end the transaction once and hand the
        // statement back. This lets the shared statement be acquired again.
        this.dao.database.beginTransaction();
        try {
            // executeUpdateDelete counts the affected rows, so 0 means no row matched the bound
            // video id.
            Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
            this.dao.database.setTransactionSuccessful();
            return valueOf;
        } finally {
            this.dao.database.endTransaction();
            this.dao.updateStatusPercentageAdapter.release(acquire);
        }
    }
}
