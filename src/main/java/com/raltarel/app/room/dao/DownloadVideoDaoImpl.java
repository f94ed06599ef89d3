package com.raltarel.app.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltarel.app.room.table.DownloadVideoTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * One instance keeps one adapter per write statement for its whole life, so every call on the same
 * instance shares those statements. Each method here that acquires one hands it back with
 * release() in a finally block, after endTransaction() in most methods and straight after
 * executing in insertVideo, so the next caller can reuse the compiled statement.
 */
public final class DownloadVideoDaoImpl implements DownloadVideoDao {

    /**
     * Every query, transaction bracket and CoroutinesRoom.execute call in this class runs against
     * this one database. The field is public, and the callables built for updateProgress and
     * fetchStatus are handed this DAO, so they reach the same database through it.
     */
    public final RoomDatabase database;

    /**
     * Insert statement covering all nineteen downloadVideo columns, id included; insertVideo
     * acquires, binds and releases it once per call.
     */
    public final DownloadVideoInsertAdapter insertAdapter;

    /**
     * Update of videoStatus, percentage and isComplete for rows matched on videoId, userId and
     * courseId, six placeholders bound in that order.
     */
    public final UpdateStatusPercentageAdapter updateStatusPercentageAdapter;


    /**
     * Update that writes videoStatus and userId for rows matched on videoId and courseId;
     * updateDownloadStatus fills its four placeholders.
     */
    public final UpdateStatusUserAdapter updateStatusUserAdapter;

    /**
     * Update of videoUrl, videoStatus, percentage and isComplete for rows matched on videoId and
     * courseId; updateStatus fills it, mostly with fixed literals.
     */
    public final UpdateUrlStatusAdapter updateUrlStatusAdapter;

    /**
     * Update of videoStatus and isComplete matched on videoId, userId and courseId; updateLocale
     * binds two literals and three arguments into it.
     */
    public final UpdateStatusCompleteAdapter updateStatusCompleteAdapter;

    /**
     * Ten-placeholder update used by updateVideoDetails; its WHERE clause also requires isComplete
     * to equal a bound value, so rows in any other isComplete state are left unchanged.
     */
    public final UpdateDetailsAdapter updateDetailsAdapter;

    /**
     * Delete keyed on videoId, userId and courseId, shared by countVideos and deleteVideo; both
     * bind its three placeholders in the same order.
     */
    public final DeleteVideoAdapter deleteAdapter;

    /**
     * Every adapter is built over the same database and stored in a final field, so the set of
     * statements is fixed once the constructor returns; each adapter's SQL text comes from its own
     * createQuery().
     */
    public DownloadVideoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new DownloadVideoInsertAdapter(database);
        this.updateStatusPercentageAdapter = new UpdateStatusPercentageAdapter(database);
        this.updateStatusUserAdapter = new UpdateStatusUserAdapter(database);
        this.updateUrlStatusAdapter = new UpdateUrlStatusAdapter(database);
        new AtomicBoolean(false);
        this.updateStatusCompleteAdapter = new UpdateStatusCompleteAdapter(database);
        this.updateDetailsAdapter = new UpdateDetailsAdapter(database);
        this.deleteAdapter = new DeleteVideoAdapter(database);
    }

    /**
     * With inTransaction true, CoroutinesRoom.execute runs the callable on Room's transaction
     * dispatcher, or calls it directly when the database is already open and inside a transaction.
     * The transaction itself is the explicit begin/end pair inside the callable, so the insert
     * commits or rolls back as one unit.
     */
    @Override
    public Object insertVideo(final DownloadVideoTable video,
                              final Continuation<? super Long> $completion) {
        // Inserts one row inside the beginTransaction bracket. The value returned is what executeInsert() yields
        // for the executed statement.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Here the statement is acquired inside the transaction, whereas countVideos
                    // and the blocking writes acquire and bind before beginTransaction(); either
                    // order works because release() always follows in a finally.
                    final SupportSQLiteStatement smt = insertAdapter.acquire();
                    final long _result;
                    try {
                        // Binding and execution sit in their own try, so the adapter gets its
                        // statement back through release() even if binding throws.
                        insertAdapter.bind(smt, video);
                        // With INSERT OR ABORT a constraint conflict makes this call throw instead
                        // of returning, so no row is added and the inner finally still releases
                        // the statement.
                        _result = smt.executeInsert();
                    } finally {
                        insertAdapter.release(smt);
                    }
                    // setTransactionSuccessful() is reached only when the insert did not throw. An exception skips it and
                    // goes straight to endTransaction() in the outer finally.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    // endTransaction() commits if setTransactionSuccessful() ran and rolls back
                    // otherwise; by then the inner finally has already released the statement, and
                    // the row id or the exception then reaches the suspended caller.
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Only hands arguments over: the SQL, binding and transaction handling belong to
     * UpdateDownloadProgressCallable, which receives this DAO and with it the public database and
     * adapter fields. Completion is delivered through the raw Continuation, so the result type is
     * not checked here.
     */
    @Override
    public Object updateProgress(final String videoId, final int isComplete,
                                 final String status, final String percentage,
                                 final Continuation $completion) {
        // The work happens in UpdateDownloadProgressCallable. Note that isComplete is passed ahead of
        // videoId there.
        return CoroutinesRoom.execute(database, true, new UpdateDownloadProgressCallable(this, isComplete, videoId, status, percentage),
                $completion);
    }


    /**
     * Example: countVideos("v1", "u1", "c1") deletes rows whose videoId is 'v1', userId 'u1' and
     * courseId 'c1', then completes with the number removed, 1 if one row matched and 0 if none
     * did.
     */
    @Override
    public Object countVideos(final String video_id,
                              final String isComplete,
                              final String video_status,
                              final Continuation<? super Integer> $completion) {
        // Runs DeleteVideoAdapter's statement. The three arguments fill its videoId, userId and
        // courseId placeholders in the order they are passed. The Integer returned is what executeUpdateDelete()
        // yields.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // countVideos and deleteVideo both acquire from deleteAdapter; when the shared
                // statement is still held by another call, SharedSQLiteStatement hands out a
                // separately compiled one, so overlapping deletes do not wait on each other here.
                final SupportSQLiteStatement smt = deleteAdapter.acquire();
                // A null argument takes bindNull instead of bindString, on every placeholder in this file
                // that checks for null.
                if (video_id == null) {
                    smt.bindNull(1);
                } else {
                    smt.bindString(1, video_id);
                }
                if (isComplete == null) {
                    smt.bindNull(2);
                } else {
                    smt.bindString(2, isComplete);
                }
                if (video_status == null) {
                    smt.bindNull(3);
                } else {
                    smt.bindString(3, video_status);
                }
                // All binding is finished before the transaction bracket opens, so a binding
                // failure never reaches it.
                database.beginTransaction();
                try {
                    // A null argument is bound as NULL, and a comparison such as videoId = NULL is
                    // never true in SQL, so any null argument makes the delete match nothing and
                    // the result 0.
                    final Integer _result = smt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    // The shared statement is handed back after endTransaction(), on success and on failure
                    // alike.
                    deleteAdapter.release(smt);
                }
            }
        }, $completion);
    }

    /**
     * Completes with the one row matching videoId, userId and courseId, or with null when none
     * does; if several rows match, only the first one the cursor delivers is mapped, and a null
     * argument matches nothing, as in the delete above.
     */
    @Override
    public Object getVideo(final String videoId,
                           final String userid,
                           final String courseId,
                           final Continuation<? super DownloadVideoTable> $completion) {
        final String sql = "SELECT * FROM downloadVideo "
                + " WHERE videoId = ? AND userId =? AND courseId =?";
        // RoomSQLiteQuery.acquire takes a query object from Room's shared pool sized for three
        // arguments. Binding happens now, on the caller's thread, while the callable that runs
        // later owns the object and releases it exactly once in its finally block.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 3);
        if (videoId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, videoId);
        }
        if (userid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userid);
        }
        if (courseId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, courseId);
        }
        // CoroutinesRoom.execute cancels this signal if the awaiting coroutine is cancelled.
        final CancellationSignal _cancellationSignal =
                new CancellationSignal();
        // inTransaction false keeps the read off the transaction dispatcher; the callable opens
        // the cursor, maps at most one row and closes and releases in its finally block whether
        // mapping succeeds or throws.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<DownloadVideoTable>() {
                    @Override
                    public DownloadVideoTable call() throws Exception {
                        // The query runs inside the callable, so the cursor is opened on whichever
                        // thread CoroutinesRoom.execute chose, not on the thread that called
                        // getVideo.
                        final Cursor _cursor = database.query(statement);
                        try {
                            // Column positions are resolved by name once, before any row is read;
                            // getColumnIndexOrThrow throws if a name is absent from the result, so
                            // a renamed or dropped column fails here rather than while mapping.
                            final int _cursorIndexOfName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            final int _cursorIndexOfCourseId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
                            final int _cursorIndexOfUserId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                            final int _cursorIndexOfVideoStatus =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoStatus");
                            final int _cursorIndexOfVideoId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
                            final int _cursorIndexOfVideoUrl =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                            final int _cursorIndexOfToken =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                            final int _cursorIndexOfPercentage =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
                            final int _cursorIndexOfFileName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                            final int _cursorIndexOfIsComplete =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
                            final int _cursorIndexOfOriginalFileLengthString =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "originalFileLengthString");
                            final int _cursorIndexOfLengthInMb =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "lengthInMb");
                            final int _cursorIndexOfTotalDownloadLocale =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "totalDownloadLocale");
                            final int _cursorIndexOfThumbnailUrl =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
                            final int _cursorIndexOfVideoDuration =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
                            final int _cursorIndexOfPlayTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
                            final int _cursorIndexOfRemainingTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTime");
                            final int _cursorIndexOfAccessHeaders =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "access_headers");
                            final int _cursorIndexOfId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final DownloadVideoTable _result;
                            // moveToFirst() returns false for an empty result, which is how a
                            // missing row becomes a null result rather than an exception.
                            if (_cursor.moveToFirst()) {
                                final String _tmpName;
                                // Each nullable text column goes through isNull() first so a SQL
                                // NULL reaches the entity as a Java null; the same pattern repeats
                                // for every String field below.
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpCourseId;
                                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                                    _tmpCourseId = null;
                                } else {
                                    _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                                }
                                final String _tmpUserId;
                                if (_cursor.isNull(_cursorIndexOfUserId)) {
                                    _tmpUserId = null;
                                } else {
                                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                                }
                                final String _tmpVideoStatus;
                                if (_cursor.isNull(_cursorIndexOfVideoStatus)) {
                                    _tmpVideoStatus = null;
                                } else {
                                    _tmpVideoStatus = _cursor.getString(_cursorIndexOfVideoStatus);
                                }
                                final String _tmpVideoId;
                                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                                    _tmpVideoId = null;
                                } else {
                                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                                }
                                final String _tmpVideoUrl;
                                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                                    _tmpVideoUrl = null;
                                } else {
                                    _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                                }
                                final String _tmpToken;
                                if (_cursor.isNull(_cursorIndexOfToken)) {
                                    _tmpToken = null;
                                } else {
                                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                                }
                                // percentage, and further down totalDownloadLocale and
                                // remainingTime, are read with getInt or getLong and no isNull
                                // check because the constructor takes them as primitives (int,
                                // long, long), so a NULL in these columns becomes whatever the
                                // cursor returns for a numeric read.
                                final int _tmpPercentage;
                                _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
                                final String _tmpFileName;
                                if (_cursor.isNull(_cursorIndexOfFileName)) {
                                    _tmpFileName = null;
                                } else {
                                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                                }
                                final String _tmpIsComplete;
                                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                                    _tmpIsComplete = null;
                                } else {
                                    _tmpIsComplete = _cursor.getString(_cursorIndexOfIsComplete);
                                }
                                final String _tmpOriginalFileLengthString;
                                if (_cursor.isNull(_cursorIndexOfOriginalFileLengthString)) {
                                    _tmpOriginalFileLengthString = null;
                                } else {
                                    _tmpOriginalFileLengthString = _cursor.getString(_cursorIndexOfOriginalFileLengthString);
                                }
                                final String _tmpLengthInMb;
                                if (_cursor.isNull(_cursorIndexOfLengthInMb)) {
                                    _tmpLengthInMb = null;
                                } else {
                                    _tmpLengthInMb = _cursor.getString(_cursorIndexOfLengthInMb);
                                }
                                final long _tmpTotalDownloadLocale;
                                _tmpTotalDownloadLocale = _cursor.getLong(_cursorIndexOfTotalDownloadLocale);
                                final String _tmpThumbnail_url;
                                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                                    _tmpThumbnail_url = null;
                                } else {
                                    _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
                                }
                                final String _tmpVideoDuration;
                                if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
                                    _tmpVideoDuration = null;
                                } else {
                                    _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                                }
                                final String _tmpPlayTime;
                                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                                    _tmpPlayTime = null;
                                } else {
                                    _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
                                }
                                final long _tmpRemainingTime;
                                _tmpRemainingTime = _cursor.getLong(_cursorIndexOfRemainingTime);
                                final String _tmpAccess_headers;
                                if (_cursor.isNull(_cursorIndexOfAccessHeaders)) {
                                    _tmpAccess_headers = null;
                                } else {
                                    _tmpAccess_headers = _cursor.getString(_cursorIndexOfAccessHeaders);
                                }
                                // Arguments follow the column order of the INSERT in
                                // DownloadVideoInsertAdapter, minus id. Most are Strings, so
                                // swapping two of them would still compile and silently store data
                                // in the wrong field.
                                _result = new DownloadVideoTable(
                                        _tmpName,
                                        _tmpCourseId,
                                        _tmpUserId,
                                        _tmpVideoStatus,
                                        _tmpVideoId,
                                        _tmpVideoUrl,
                                        _tmpToken,
                                        _tmpPercentage,
                                        _tmpFileName,
                                        _tmpIsComplete,
                                        _tmpOriginalFileLengthString,
                                        _tmpLengthInMb,
                                        _tmpTotalDownloadLocale,
                                        _tmpThumbnail_url,
                                        _tmpVideoDuration,
                                        _tmpPlayTime,
                                        _tmpRemainingTime,
                                        _tmpAccess_headers);
                                // id is not a constructor argument, so it is read after
                                // construction and applied with setId(); it stays a boxed Integer
                                // so a NULL id reaches the entity as null instead of 0.
                                final Integer _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                _result.setId(_tmpId);
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // The cursor closes before the query goes back to the pool, on success
                            // and on exception alike; after release() the query object may be
                            // handed to another caller and must not be touched again.
                            _cursor.close();
                            statement.release();
                        }
                    }
                }, $completion);
    }

    /**
     * Placeholder map: 1 videoId from videoid, 2 isComplete fixed to "0", 3 userId from userid, 4
     * courseId from complete. Reading and releasing are left to FindDownloadVideoCallable.
     */
    @Override
    public Object fetchStatus(final String videoid,
                                     final String userid,
                                     final String complete,
                                     final Continuation $completion) {
        final String sql = "SELECT * FROM downloadVideo "
                + " WHERE videoId = ? AND isComplete =? "
                + " AND userId =? AND courseId =?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        if (videoid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, videoid);
        }
        // With isComplete fixed to '0', fetchStatus("v1", "u1", "c1") looks for videoId 'v1',
        // isComplete '0', userId 'u1' and courseId 'c1'; a row whose isComplete holds any other
        // text is not returned.
        statement.bindString(2, "0");
        if (userid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, userid);
        }
        if (complete == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, complete);
        }
        final CancellationSignal _cancellationSignal =
                new CancellationSignal();
        // All four values are bound here, before the callable is scheduled, so the query reflects
        // the arguments as they were at call time even if the read runs later.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new FindDownloadVideoCallable(this, statement), $completion);
    }

    /**
     * Runs on the calling thread, not through CoroutinesRoom. Placeholder map: 1 videoId, 2 isComplete fixed to
     * "0", 3 userId from complete, 4 courseId from userid.
     */
    @Override
    public DownloadVideoTable findVideo(final String videoId,
                                        final String complete,
                                        final String userid) {
        // Same four-column filter as fetchStatus, but the last two arguments arrive in swapped
        // parameter order: findVideo("v1", "u1", "c1") binds userId 'u1' from complete and
        // courseId 'c1' from userid, with isComplete fixed to '0' as before.
        final String sql = "SELECT * FROM downloadVideo  "
                + "WHERE videoId = ? AND isComplete=? "
                + " and userId =?"
                + " and courseId =?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        if (videoId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, videoId);
        }
        statement.bindString(2, "0");
        if (complete == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, complete);
        }
        if (userid == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, userid);
        }
        // Room's guard against running this blocking method from a coroutine context that belongs
        // to a suspending transaction; it throws in that case instead of issuing the query.
        database.assertNotSuspendingTransaction();
        // The query runs synchronously on the caller's thread; RoomDatabase.query() throws on the
        // main thread unless the database was built to allow main-thread queries.
        final Cursor _cursor = database.query(statement);
        try {
            // Index lookup by name works as in getVideo; a column missing from the result throws
            // here before moveToFirst() is reached.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCourseId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfUserId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVideoStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoStatus");
            final int _cursorIndexOfVideoId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfVideoUrl =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfToken =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfPercentage =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
            final int _cursorIndexOfFileName =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfIsComplete =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfOriginalFileLengthString =
                    CursorUtil.getColumnIndexOrThrow(_cursor,
                            "originalFileLengthString");
            final int _cursorIndexOfLengthInMb =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "lengthInMb");
            final int _cursorIndexOfTotalDownloadLocale =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "totalDownloadLocale");
            final int _cursorIndexOfThumbnailUrl =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfVideoDuration =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            final int _cursorIndexOfPlayTime =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
            final int _cursorIndexOfRemainingTime =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTime");
            final int _cursorIndexOfAccessHeaders =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "access_headers");
            final int _cursorIndexOfId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final DownloadVideoTable _result;
            // Only the first row is used; with no match the method returns null, so callers need a
            // null check before dereferencing the result.
            if (_cursor.moveToFirst()) {
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCourseId;
                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                    _tmpCourseId = null;
                } else {
                    _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String _tmpVideoStatus;
                if (_cursor.isNull(_cursorIndexOfVideoStatus)) {
                    _tmpVideoStatus = null;
                } else {
                    _tmpVideoStatus =
                            _cursor.getString(_cursorIndexOfVideoStatus);
                }
                final String _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                }
                final String _tmpVideoUrl;
                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                    _tmpVideoUrl = null;
                } else {
                    _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                }
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final int _tmpPercentage;
                // No isNull check here because the entity takes percentage as a primitive int.
                _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpIsComplete;
                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                    _tmpIsComplete = null;
                } else {
                    _tmpIsComplete = _cursor.getString(_cursorIndexOfIsComplete);
                }
                final String _tmpOriginalFileLengthString;
                if (_cursor.isNull(_cursorIndexOfOriginalFileLengthString)) {
                    _tmpOriginalFileLengthString = null;
                } else {
                    _tmpOriginalFileLengthString = _cursor.getString(_cursorIndexOfOriginalFileLengthString);
                }
                final String _tmpLengthInMb;
                if (_cursor.isNull(_cursorIndexOfLengthInMb)) {
                    _tmpLengthInMb = null;
                } else {
                    _tmpLengthInMb = _cursor.getString(_cursorIndexOfLengthInMb);
                }
                final long _tmpTotalDownloadLocale;
                _tmpTotalDownloadLocale = _cursor.getLong(_cursorIndexOfTotalDownloadLocale);
                final String _tmpThumbnail_url;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnail_url = null;
                } else {
                    _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                final String _tmpVideoDuration;
                if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpVideoDuration = null;
                } else {
                    _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                }
                final String _tmpPlayTime;
                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
                }
                final long _tmpRemainingTime;
                _tmpRemainingTime = _cursor.getLong(_cursorIndexOfRemainingTime);
                final String _tmpAccess_headers;
                if (_cursor.isNull(_cursorIndexOfAccessHeaders)) {
                    _tmpAccess_headers = null;
                } else {
                    _tmpAccess_headers = _cursor.getString(_cursorIndexOfAccessHeaders);
                }
                // Eighteen constructor arguments in the INSERT's column order; id is applied
                // separately below, exactly as in getVideo.
                _result = new DownloadVideoTable(_tmpName, _tmpCourseId,
                        _tmpUserId, _tmpVideoStatus, _tmpVideoId,
                        _tmpVideoUrl, _tmpToken, _tmpPercentage,
                        _tmpFileName, _tmpIsComplete,
                        _tmpOriginalFileLengthString, _tmpLengthInMb,
                        _tmpTotalDownloadLocale, _tmpThumbnail_url,
                        _tmpVideoDuration, _tmpPlayTime,
                        _tmpRemainingTime, _tmpAccess_headers);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Runs on every exit path, so the pooled query is returned even when mapping throws
            // partway through a row.
            statement.release();
        }
    }

    /**
     * Blocking existence check with isComplete fixed to '0'; arguments map 1 video_id to videoId,
     * 3 is_complete to userId and 4 user_id to courseId, so exists("v1", "u1", "c1") is true only
     * for a row with videoId 'v1', isComplete '0', userId 'u1' and courseId 'c1'.
     */
    @Override
    public boolean exists(final String video_id,
                                      final String is_complete,
                                      final String user_id) {
        // SELECT EXISTS(...) yields exactly one row holding 1 or 0, so only column 0 of the first
        // row is read below.
        final String sql =
                "SELECT EXISTS("
                        + "SELECT * FROM downloadVideo"
                        + " WHERE videoId = ? AND isComplete = ? "
                        + " AND userId = ? AND courseId = ?"
                        + ")";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 4);
        if (video_id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, video_id);
        }
        statement.bindString(2, "0");
        if (is_complete == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, is_complete);
        }
        if (user_id == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, user_id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query(statement);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                // Any nonzero value counts as true; the else branch, for a cursor with no row,
                // keeps the primitive result defined as false without throwing.
                _result = _cursor.getInt(0) != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Unlike exists, there is no isComplete filter, arguments map in order to videoId, userId and
     * courseId, and the answer arrives through the coroutine as a boxed Boolean.
     */
    @Override
    public Object hasVideo(final String video_id,
                           final String user_id,
                           final String course_id,
                           final Continuation<? super Boolean> $completion) {
        final String sql =
                "SELECT EXISTS("
                        + "SELECT * FROM downloadVideo"
                        + " WHERE videoId = ? "
                        + " AND userId = ?"
                        + " AND courseId = ?"
                        + ")";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 3);
        if (video_id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, video_id);
        }
        if (user_id == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, user_id);
        }
        if (course_id == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, course_id);
        }
        final CancellationSignal _cancellationSignal =
                new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        final Cursor _cursor = database.query(statement);
                        try {
                            final Boolean _result;
                            if (_cursor.moveToFirst()) {
                                final Integer _tmp;
                                if (_cursor.isNull(0)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getInt(0);
                                }
                                // A NULL in column 0, or an empty cursor in the outer branch,
                                // completes with null rather than false, so callers must treat the
                                // Boolean as nullable; otherwise 1 becomes true and 0 becomes
                                // false.
                                if (_tmp == null) {
                                    _result = null;
                                } else {
                                    _result = _tmp != 0;
                                }
                            } else {
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            statement.release();
                        }
                    }
                }, $completion);
    }

    /**
     * Completes with every row for one userId and courseId pair; the SQL has no ORDER BY, so list
     * order is whatever SQLite returns, and a null argument yields an empty list because = NULL
     * matches nothing.
     */
    @Override
    public Object getVideosForUser(final String userId,
                                   final String courseId,
                                   final Continuation<? super List<DownloadVideoTable>> $completion) {
        final String sql =
                "SELECT * FROM downloadVideo "
                        + " WHERE userId = ? "
                        + "AND courseId =? ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (courseId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, courseId);
        }
        final CancellationSignal _cancellationSignal =
                new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<DownloadVideoTable>>() {
                    @Override
                    public List<DownloadVideoTable> call() throws Exception {
                        final Cursor _cursor = database.query(statement);
                        try {
                            // Column lookups happen once before the loop, so the per-row work
                            // below only indexes into the cursor.
                            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                            final int _cursorIndexOfCourseId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "courseId");
                            final int _cursorIndexOfUserId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                            final int _cursorIndexOfVideoStatus =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "videoStatus");
                            final int _cursorIndexOfVideoId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
                            final int _cursorIndexOfVideoUrl =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
                            final int _cursorIndexOfToken =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                            final int _cursorIndexOfPercentage =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
                            final int _cursorIndexOfFileName =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                            final int _cursorIndexOfIsComplete =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
                            final int _cursorIndexOfOriginalFileLengthString =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "originalFileLengthString");
                            final int _cursorIndexOfLengthInMb =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "lengthInMb");
                            final int _cursorIndexOfTotalDownloadLocale =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "totalDownloadLocale");
                            final int _cursorIndexOfThumbnailUrl =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "thumbnail_url");
                            final int _cursorIndexOfVideoDuration =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "videoDuration");
                            final int _cursorIndexOfPlayTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
                            final int _cursorIndexOfRemainingTime =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "remainingTime");
                            final int _cursorIndexOfAccessHeaders =
                                    CursorUtil.getColumnIndexOrThrow(_cursor,
                                            "access_headers");
                            final int _cursorIndexOfId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            // The list is presized to the cursor's row count and this same
                            // instance is returned, so an empty result completes with an empty
                            // list, never null.
                            final List<DownloadVideoTable> _result =
                                    new ArrayList<DownloadVideoTable>(_cursor.getCount());
                            // A fresh cursor sits before the first row, so the first moveToNext()
                            // lands on row 0 and the loop ends after the last row.
                            while (_cursor.moveToNext()) {
                                final DownloadVideoTable _item;
                                final String _tmpName;
                                if (_cursor.isNull(_cursorIndexOfName)) {
                                    _tmpName = null;
                                } else {
                                    _tmpName = _cursor.getString(_cursorIndexOfName);
                                }
                                final String _tmpCourseId;
                                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                                    _tmpCourseId = null;
                                } else {
                                    _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                                }
                                final String _tmpUserId;
                                if (_cursor.isNull(_cursorIndexOfUserId)) {
                                    _tmpUserId = null;
                                } else {
                                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                                }
                                final String _tmpVideoStatus;
                                if (_cursor.isNull(_cursorIndexOfVideoStatus)) {
                                    _tmpVideoStatus = null;
                                } else {
                                    _tmpVideoStatus =
                                            _cursor.getString(_cursorIndexOfVideoStatus);
                                }
                                final String _tmpVideoId;
                                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                                    _tmpVideoId = null;
                                } else {
                                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                                }
                                final String _tmpVideoUrl;
                                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                                    _tmpVideoUrl = null;
                                } else {
                                    _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                                }
                                final String _tmpToken;
                                if (_cursor.isNull(_cursorIndexOfToken)) {
                                    _tmpToken = null;
                                } else {
                                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                                }
                                final int _tmpPercentage;
                                _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
                                final String _tmpFileName;
                                if (_cursor.isNull(_cursorIndexOfFileName)) {
                                    _tmpFileName = null;
                                } else {
                                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                                }
                                final String _tmpIsComplete;
                                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                                    _tmpIsComplete = null;
                                } else {
                                    _tmpIsComplete =
                                            _cursor.getString(_cursorIndexOfIsComplete);
                                }
                                final String _tmpOriginalFileLengthString;
                                if (_cursor.isNull(_cursorIndexOfOriginalFileLengthString)) {
                                    _tmpOriginalFileLengthString = null;
                                } else {
                                    _tmpOriginalFileLengthString =
                                            _cursor.getString(_cursorIndexOfOriginalFileLengthString);
                                }
                                final String _tmpLengthInMb;
                                if (_cursor.isNull(_cursorIndexOfLengthInMb)) {
                                    _tmpLengthInMb = null;
                                } else {
                                    _tmpLengthInMb = _cursor.getString(_cursorIndexOfLengthInMb);
                                }
                                final long _tmpTotalDownloadLocale;
                                // totalDownloadLocale is read as a long with no isNull check,
                                // matching the primitive long constructor parameter; remainingTime
                                // below follows the same rule.
                                _tmpTotalDownloadLocale =
                                        _cursor.getLong(_cursorIndexOfTotalDownloadLocale);
                                final String _tmpThumbnail_url;
                                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                                    _tmpThumbnail_url = null;
                                } else {
                                    _tmpThumbnail_url =
                                            _cursor.getString(_cursorIndexOfThumbnailUrl);
                                }
                                final String _tmpVideoDuration;
                                if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
                                    _tmpVideoDuration = null;
                                } else {
                                    _tmpVideoDuration =
                                            _cursor.getString(_cursorIndexOfVideoDuration);
                                }
                                final String _tmpPlayTime;
                                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                                    _tmpPlayTime = null;
                                } else {
                                    _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
                                }
                                final long _tmpRemainingTime;
                                _tmpRemainingTime = _cursor.getLong(_cursorIndexOfRemainingTime);
                                final String _tmpAccess_headers;
                                if (_cursor.isNull(_cursorIndexOfAccessHeaders)) {
                                    _tmpAccess_headers = null;
                                } else {
                                    _tmpAccess_headers =
                                            _cursor.getString(_cursorIndexOfAccessHeaders);
                                }
                                // A new entity per row, its arguments in the INSERT's column
                                // order, with id applied afterwards.
                                _item = new DownloadVideoTable(
                                        _tmpName, _tmpCourseId, _tmpUserId,
                                        _tmpVideoStatus, _tmpVideoId,
                                        _tmpVideoUrl, _tmpToken,
                                        _tmpPercentage, _tmpFileName,
                                        _tmpIsComplete,
                                        _tmpOriginalFileLengthString, _tmpLengthInMb,
                                        _tmpTotalDownloadLocale, _tmpThumbnail_url,
                                        _tmpVideoDuration,
                                        _tmpPlayTime, _tmpRemainingTime,
                                        _tmpAccess_headers
                                );
                                final Integer _tmpId;
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                                }
                                // id is applied before the item is added, so every list element
                                // carries its id, or null where the column is NULL.
                                _item.setId(_tmpId);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                            statement.release();
                        }
                    }
                }, $completion);
    }

    /**
     * Blocking counterpart of getVideosForUser with the same filter and mapping; it runs on the
     * calling thread after the suspending-transaction guard and returns the list directly instead
     * of completing a coroutine.
     */
    @Override
    public List<DownloadVideoTable> getDownloadedVideos(final String userId,
                                       final String courseId) {
        final String sql = "SELECT * FROM downloadVideo "
                + " WHERE userId = ? AND courseId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }
        if (courseId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, courseId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = database.query(statement);
        try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCourseId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "courseId");
            final int _cursorIndexOfUserId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfVideoStatus =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoStatus");
            final int _cursorIndexOfVideoId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            final int _cursorIndexOfVideoUrl =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoUrl");
            final int _cursorIndexOfToken =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfPercentage =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "percentage");
            final int _cursorIndexOfFileName =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfIsComplete =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "isComplete");
            final int _cursorIndexOfOriginalFileLengthString =
                    CursorUtil.getColumnIndexOrThrow(_cursor,
                            "originalFileLengthString");
            final int _cursorIndexOfLengthInMb =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "lengthInMb");
            final int _cursorIndexOfTotalDownloadLocale =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "totalDownloadLocale");
            final int _cursorIndexOfThumbnailUrl =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final int _cursorIndexOfVideoDuration =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
            final int _cursorIndexOfPlayTime =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "playTime");
            final int _cursorIndexOfRemainingTime =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTime");
            final int _cursorIndexOfAccessHeaders =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "access_headers");
            final int _cursorIndexOfId =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Presized to getCount() and returned unchanged, so no match gives an empty list
            // rather than null.
            final ArrayList _result = new ArrayList<DownloadVideoTable>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadVideoTable _item;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpCourseId;
                if (_cursor.isNull(_cursorIndexOfCourseId)) {
                    _tmpCourseId = null;
                } else {
                    _tmpCourseId = _cursor.getString(_cursorIndexOfCourseId);
                }
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String _tmpVideoStatus;
                if (_cursor.isNull(_cursorIndexOfVideoStatus)) {
                    _tmpVideoStatus = null;
                } else {
                    _tmpVideoStatus =
                            _cursor.getString(_cursorIndexOfVideoStatus);
                }
                final String _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                }
                final String _tmpVideoUrl;
                if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
                    _tmpVideoUrl = null;
                } else {
                    _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
                }
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                final int _tmpPercentage;
                _tmpPercentage = _cursor.getInt(_cursorIndexOfPercentage);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final String _tmpIsComplete;
                if (_cursor.isNull(_cursorIndexOfIsComplete)) {
                    _tmpIsComplete = null;
                } else {
                    _tmpIsComplete = _cursor.getString(_cursorIndexOfIsComplete);
                }
                final String _tmpOriginalFileLengthString;
                if (_cursor.isNull(_cursorIndexOfOriginalFileLengthString)) {
                    _tmpOriginalFileLengthString = null;
                } else {
                    _tmpOriginalFileLengthString = _cursor.getString(_cursorIndexOfOriginalFileLengthString);
                }
                final String _tmpLengthInMb;
                if (_cursor.isNull(_cursorIndexOfLengthInMb)) {
                    _tmpLengthInMb = null;
                } else {
                    _tmpLengthInMb = _cursor.getString(_cursorIndexOfLengthInMb);
                }
                final long _tmpTotalDownloadLocale;
                _tmpTotalDownloadLocale = _cursor.getLong(_cursorIndexOfTotalDownloadLocale);
                final String _tmpThumbnail_url;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _tmpThumbnail_url = null;
                } else {
                    _tmpThumbnail_url = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                final String _tmpVideoDuration;
                if (_cursor.isNull(_cursorIndexOfVideoDuration)) {
                    _tmpVideoDuration = null;
                } else {
                    _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
                }
                final String _tmpPlayTime;
                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = _cursor.getString(_cursorIndexOfPlayTime);
                }
                final long _tmpRemainingTime;
                _tmpRemainingTime = _cursor.getLong(_cursorIndexOfRemainingTime);
                final String _tmpAccess_headers;
                if (_cursor.isNull(_cursorIndexOfAccessHeaders)) {
                    _tmpAccess_headers = null;
                } else {
                    _tmpAccess_headers = _cursor.getString(_cursorIndexOfAccessHeaders);
                }
                _item = new DownloadVideoTable(_tmpName, _tmpCourseId,
                        _tmpUserId, _tmpVideoStatus, _tmpVideoId,
                        _tmpVideoUrl, _tmpToken, _tmpPercentage,
                        _tmpFileName, _tmpIsComplete,
                        _tmpOriginalFileLengthString, _tmpLengthInMb,
                        _tmpTotalDownloadLocale, _tmpThumbnail_url,
                        _tmpVideoDuration, _tmpPlayTime,
                        _tmpRemainingTime, _tmpAccess_headers);
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Placeholder map: 1 fixed "Downloading Pause" into videoStatus, 2 status into userId, 3
     * videoid matching videoId, 4 userId matching courseId. Example: updateDownloadStatus("v1",
     * "u1", "c1") sets videoStatus 'Downloading Pause' and userId 'u1' on rows with videoId 'v1'
     * and courseId 'c1'.
     */
    @Override
    public void updateDownloadStatus(final String videoid,
                            final String status,
                            final String userId) {
        // The guard runs before acquire(), so a rejected call never takes the shared statement.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement smt = updateStatusUserAdapter.acquire();
        smt.bindString(1, "Downloading Pause");
        if (status == null) {
            smt.bindNull(2);
        } else {
            smt.bindString(2, status);
        }
        if (videoid == null) {
            smt.bindNull(3);
        } else {
            smt.bindString(3, videoid);
        }
        if (userId == null) {
            smt.bindNull(4);
        } else {
            smt.bindString(4, userId);
        }
        // Binding is finished before the bracket opens. The statement is handed back after endTransaction()
        // whether or not executeUpdateDelete() throws.
        database.beginTransaction();
        try {
            // The row count from executeUpdateDelete() is not returned, so a call that matched no
            // row completes the same way as one that updated several.
            smt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatusUserAdapter.release(smt);
        }
    }

    /**
     * Placeholder map: 1 fixed "Downloading Running" into videoStatus, 2 fixed "0" into
     * isComplete, 3 videoid, 4 isconpelte into userId, 5 status into courseId. Example:
     * updateLocale("v1", "u1", "c1") writes those two literals on rows with videoId 'v1', userId
     * 'u1' and courseId 'c1'.
     */
    @Override
    public void updateLocale(final String videoid, final String isconpelte,
                             final String status) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement smt = updateStatusCompleteAdapter.acquire();
        smt.bindString(1, "Downloading Running");
        smt.bindString(2, "0");
        if (videoid == null) {
            smt.bindNull(3);
        } else {
            smt.bindString(3, videoid);
        }
        if (isconpelte == null) {
            smt.bindNull(4);
        } else {
            smt.bindString(4, isconpelte);
        }
        if (status == null) {
            smt.bindNull(5);
        } else {
            smt.bindString(5, status);
        }
        // Bound before the transaction, executed inside it and released after it ends, the same
        // order as the other blocking updates.
        database.beginTransaction();
        try {
            smt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateStatusCompleteAdapter.release(smt);
        }
    }

    /**
     * Placeholder map: 1, 2 and 4 are fixed literals for videoUrl, videoStatus and isComplete, 3
     * isComplete goes into percentage as a long, 5 videoId, 6 status into courseId. Example:
     * updateStatus("v1", 100, "c1") sets percentage 100, videoStatus 'Downloaded' and isComplete
     * '1' on rows with videoId 'v1' and courseId 'c1'.
     */
    @Override
    public void updateStatus(final String videoId, final int isComplete,
                             final String status) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement smt = updateUrlStatusAdapter.acquire();
        smt.bindString(1, "");
        smt.bindString(2, "Downloaded");
        // bindLong widens the int, so every int value, negatives included, is stored as given in
        // the percentage column.
        smt.bindLong(3, isComplete);
        smt.bindString(4, "1");
        if (videoId == null) {
            smt.bindNull(5);
        } else {
            smt.bindString(5, videoId);
        }
        if (status == null) {
            smt.bindNull(6);
        } else {
            smt.bindString(6, status);
        }
        database.beginTransaction();
        try {
            smt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateUrlStatusAdapter.release(smt);
        }
    }

    /**
     * Placeholder map: 1 status into videoUrl, 2 originalFileLengthString, 3 isComplete into
     * videoStatus, 4 total into totalDownloadLocale, 5 lengthInMb, 6 percentage, 7 fixed "0" into
     * isComplete, then WHERE 8 videoId, 9 fixed "0" on isComplete and 10 mp4ulr on courseId.
     */
    @Override
    public int updateVideoDetails(final String videoId,
                                  final String originalFileLengthString,
                                  final Long total,
                                  final String lengthInMb,
                                  final int percentage,
                                  final String isComplete,
                                  final String status,
                                  final String mp4ulr) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement smt = updateDetailsAdapter.acquire();
        if (status == null) {
            smt.bindNull(1);
        } else {
            smt.bindString(1, status);
        }
        if (originalFileLengthString == null) {
            smt.bindNull(2);
        } else {
            smt.bindString(2, originalFileLengthString);
        }
        // Unlike the other arguments, isComplete goes to bindString with no null check.
        smt.bindString(3, isComplete);
        // total is a boxed Long, so null becomes a NULL column value and anything else is unboxed
        // into bindLong.
        if (total == null) {
            smt.bindNull(4);
        } else {
            smt.bindLong(4, total);
        }
        if (lengthInMb == null) {
            smt.bindNull(5);
        } else {
            smt.bindString(5, lengthInMb);
        }
        smt.bindLong(6, percentage);
        // Index 7 writes isComplete '0' and index 9 requires it to be '0' already, so only rows
        // still at '0' change and they stay at '0'. Example: with videoId "v1" and mp4ulr "c1", a
        // matching row whose isComplete is '1' is left alone and contributes nothing to the
        // returned count.
        smt.bindString(7, "0");
        if (videoId == null) {
            smt.bindNull(8);
        } else {
            smt.bindString(8, videoId);
        }
        smt.bindString(9, "0");
        if (mp4ulr == null) {
            smt.bindNull(10);
        } else {
            smt.bindString(10, mp4ulr);
        }
        // Only a completed executeUpdateDelete() reaches setTransactionSuccessful(); a failure is
        // rolled back in endTransaction() and the statement is still released.
        database.beginTransaction();
        try {
            // The int returned is what executeUpdateDelete() yields for this update.
            final int _result = smt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            updateDetailsAdapter.release(smt);
        }
    }

    /**
     * Runs DeleteVideoAdapter's statement on the calling thread. The arguments fill videoId,
     * userId and courseId in that order, and the int returned is what executeUpdateDelete() yields.
     */
    @Override
    public int deleteVideo(final String videoid, final String userid,
                              final String courseId) {
        // The same guard as the other blocking methods, run before the shared delete statement is
        // acquired.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement smt = deleteAdapter.acquire();
        if (videoid == null) {
            smt.bindNull(1);
        } else {
            smt.bindString(1, videoid);
        }
        if (userid == null) {
            smt.bindNull(2);
        } else {
            smt.bindString(2, userid);
        }
        if (courseId == null) {
            smt.bindNull(3);
        } else {
            smt.bindString(3, courseId);
        }
        database.beginTransaction();
        try {
            // Example: deleteVideo("v1", "u1", "c1") returns 1 when one row matched those three
            // values and 0 when none did or any argument was null.
            final int _result = smt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteAdapter.release(smt);
        }
    }

}
