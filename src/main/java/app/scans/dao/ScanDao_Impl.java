/*
 * Maps ScanRecord objects to and from rows of the scans table through Room on Android. Writes go
 * through three statement adapters built once in the constructor: insert, delete by id, and a
 * full-row update by id. Each write runs inside its own transaction on a Room coroutine
 * dispatcher. Reads turn each cursor row into a ScanRecord column by column, with the same
 * column-to-field mapping in every query method. The two list queries return Flows that run again
 * whenever Room reports a change to the scans table, while lookup by id and the two counts run
 * once per call.
 */
package app.scans.dao;

import app.scan.ScanRecord;
import app.scan.ui.ScanResults;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dates.DateConverter;

import converter.ViewFinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds the database, the three adapters and the two converters as shared state for every method.
 * The bind methods and the cursor readers must agree on the same fourteen columns, so a new
 * ScanRecord column has to be added to the insert SQL, the update SQL, both bind methods and every
 * reader in step.
 */
public final class ScanDao_Impl implements ScanDao {
    /**
     * The Room database that every adapter, query and transaction in this class runs against. It
     * is set once in the constructor.
     */
    public final RoomDatabase database;
    /**
     * Builds a single INSERT statement that insertScans reuses for every record in a call, binding
     * fields by position to the fourteen placeholders.
     */
    public final EntityInsertionAdapter<ScanRecord> insertionAdapter;
    /**
     * Used only when reading, to turn the stored selectedDocument text back into a ScanResults.
     * Writes do not go through it and read the key field directly.
     */
    public final ViewFinder resultConverters = new ViewFinder();
    /**
     * Used only when reading the dateOfExpiry column back into a Date. Writes turn the Date into
     * its millisecond value inline instead.
     */
    public final DateConverter dateConverter = new DateConverter();
    /**
     * Deletes by primary key alone: its bind reads only the record's id, so the other fields of
     * the passed record have no effect.
     */
    public final EntityDeletionOrUpdateAdapter<ScanRecord> deletionAdapter;
    /**
     * Rewrites every column of the row whose id matches the record's id, using fifteen
     * placeholders.
     */
    public final EntityDeletionOrUpdateAdapter<ScanRecord> updateAdapter;

    /**
     * The adapters are built here, before any method is called, because each one is tied to the
     * database passed in. The statements themselves are compiled only when an adapter first runs.
     */
    public ScanDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ScanRecord>(database) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint clash, such as a duplicate id, fail the
                // statement with an exception. nullif(?, 0) turns a bound id of 0 into NULL, while
                // any other id, for example 42, is inserted as given.
                return "INSERT OR ABORT INTO `scans` (`timestamp`,`title`,`faceImage`,`documentFrontImage`,`documentBackImage`,`results`,`nfcResults`,`documentCountry`,`documentType`,`selectedDocument`,`isValid`,`isFavourite`,`dateOfExpiry`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Placeholders are numbered from 1 in the same order as the column list in
            // createQuery. For example, parameter 2 is title and parameter 14 is id, so moving a
            // column in the SQL means renumbering every bind below it.
            @Override
            public void bind(final SupportSQLiteStatement statement, final ScanRecord value) {
                // The timestamp is a primitive long, so it has no null branch and is always bound
                // with bindLong.
                statement.bindLong(1, value.timestamp);
                // Each nullable text field is bound with bindNull when null and bindString
                // otherwise, so the column keeps SQL NULL rather than an empty string.
                if (value.title == null) statement.bindNull(2); else statement.bindString(2, value.title);
                if (value.faceImagePath == null) statement.bindNull(3); else statement.bindString(3, value.faceImagePath);
                if (value.documentFrontImagePath == null) statement.bindNull(4); else statement.bindString(4, value.documentFrontImagePath);
                if (value.documentBackImagePath == null) statement.bindNull(5); else statement.bindString(5, value.documentBackImagePath);
                if (value.results == null) statement.bindNull(6); else statement.bindString(6, value.results);
                if (value.nfcResults == null) statement.bindNull(7); else statement.bindString(7, value.nfcResults);
                if (value.documentCountry == null) statement.bindNull(8); else statement.bindString(8, value.documentCountry);
                if (value.documentType == null) statement.bindNull(9); else statement.bindString(9, value.documentType);
                // The converter reads value.selectedDocument.key directly, with no null check on
                // selectedDocument. Only a null key takes the bindNull branch.
                final String _tmp = value.selectedDocument.key;
                if (_tmp == null) statement.bindNull(10); else statement.bindString(10, _tmp);
                // Booleans are stored as integers: true becomes 1 and false becomes 0. The
                // favourite queries below rely on this when they filter with isFavourite = 1.
                final int _tmp_1 = value.isValid ? 1 : 0;
                statement.bindLong(11, _tmp_1);
                final int _tmp_2 = value.isFavourite ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                final Date _tmpDate = value.dateOfExpiry;
                // The expiry date is stored as the Long from Date.getTime(). For example, a Date
                // 1000 ms after the epoch is stored as 1000. A null date stays null and takes the
                // bindNull branch for parameter 13.
                final Long _tmp_3 = _tmpDate == null ? null : _tmpDate.getTime();
                if (_tmp_3 == null) statement.bindNull(13); else statement.bindLong(13, _tmp_3);
                // The id is bound last, matching the last column in the list. Because of nullif in
                // the SQL, a record with id 0 is inserted with a NULL id.
                statement.bindLong(14, value.id);
            }
        };
        // Room's handle() binds the record into this statement and runs it as an update or delete.
        // A record whose id matches no row deletes nothing and raises no error.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ScanRecord>(database) {
            @Override
            public String createQuery() {
                // Matches on id only. At most one row is removed if id is unique, and none if the
                // id is absent.
                return "DELETE FROM `scans` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ScanRecord o) {
                // The record's id fills the single WHERE placeholder.
                statement.bindLong(1, o.id);
            }
        };
        // The bind below follows the insert bind for parameters 1 to 14 and then adds a fifteenth
        // for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ScanRecord>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails with an exception on a constraint clash. The SET list
                // includes id itself, so the key column is rewritten along with the rest.
                return "UPDATE OR ABORT `scans` SET `timestamp` = ?,`title` = ?,`faceImage` = ?,`documentFrontImage` = ?,`documentBackImage` = ?,`results` = ?,`nfcResults` = ?,`documentCountry` = ?,`documentType` = ?,`selectedDocument` = ?,`isValid` = ?,`isFavourite` = ?,`dateOfExpiry` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ScanRecord value) {
                // Parameters 1 to 13 follow the same null and type rules as the insert bind, so
                // the two bind bodies must be kept identical in column order.
                statement.bindLong(1, value.timestamp);
                if (value.title == null) statement.bindNull(2); else statement.bindString(2, value.title);
                if (value.faceImagePath == null) statement.bindNull(3); else statement.bindString(3, value.faceImagePath);
                if (value.documentFrontImagePath == null) statement.bindNull(4); else statement.bindString(4, value.documentFrontImagePath);
                if (value.documentBackImagePath == null) statement.bindNull(5); else statement.bindString(5, value.documentBackImagePath);
                if (value.results == null) statement.bindNull(6); else statement.bindString(6, value.results);
                if (value.nfcResults == null) statement.bindNull(7); else statement.bindString(7, value.nfcResults);
                if (value.documentCountry == null) statement.bindNull(8); else statement.bindString(8, value.documentCountry);
                if (value.documentType == null) statement.bindNull(9); else statement.bindString(9, value.documentType);
                final String _tmp = value.selectedDocument.key;
                if (_tmp == null) statement.bindNull(10); else statement.bindString(10, _tmp);
                final int _tmp_1 = value.isValid ? 1 : 0;
                statement.bindLong(11, _tmp_1);
                final int _tmp_2 = value.isFavourite ? 1 : 0;
                statement.bindLong(12, _tmp_2);
                final Date _tmpDate = value.dateOfExpiry;
                final Long _tmp_3 = _tmpDate == null ? null : _tmpDate.getTime();
                if (_tmp_3 == null) statement.bindNull(13); else statement.bindLong(13, _tmp_3);
                // Parameter 14 sets the id column and parameter 15 picks the row to change. Both
                // take value.id, so the row's key stays the same, for example id 7 is set to 7
                // where id = 7.
                statement.bindLong(14, value.id);
                // If no row has this id, the UPDATE matches nothing and the call completes without
                // inserting a row.
                statement.bindLong(15, value.id);
            }
        };
    }

    /**
     * The Continuation parameter and Object return follow Kotlin's suspend calling convention: the
     * value is either the Unit result or the marker that the call has suspended.
     */
    @Override
    public Object insertScans(final ScanRecord[] params,
            final Continuation<? super Unit> continuation) {
        // All rows in params are written inside one database.beginTransaction() / endTransaction() bracket.
        // An empty array runs no statement but still goes through the same bracket.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Room's guard that throws if this blocking transaction would run from within a
                // suspending transaction's coroutine context. It must come before
                // beginTransaction.
                database.assertNotSuspendingTransaction();
                // Opening the transaction here means a failure on the third record, for example,
                // rolls back the first two as well.
                database.beginTransaction();
                try {
                    // One statement from the adapter is reused for every entity. The entity is
                    // bound and then executeInsert() runs, before the next entity is bound.
                    insertionAdapter.insert(params);
                    // setTransactionSuccessful is reached only when every entity ran without throwing.
                    // endTransaction runs on every path, including after an exception.
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin Unit value that the suspend caller receives.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * The returned Flow does not query when it is created. The Callable runs when the Flow is
     * collected and again each time the scans table changes.
     */
    @Override
    public Flow<List<ScanRecord>> getAllScans() {
        // Rows are ordered by id, largest first. So if ids come from insertion order, the newest
        // scan comes first: ids 3, 1 and 2 come back as 3, 2, 1.
        final String _sql = "SELECT * FROM scans ORDER BY id DESC";
        // The query has no placeholders, hence the argument count of 0. This one statement object
        // is captured by the Callable and reused on every re-run of the Flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument means the query is not wrapped in a transaction. The table array
        // lists scans as the only table whose changes make the Flow run again.
        return CoroutinesRoom.createFlow(database, false, new String[]{"scans"}, new Callable<List<ScanRecord>>() {
            @Override
            public List<ScanRecord> call() {
                // Passes false for maybeCopy and null for the cancellation signal, so the cursor
                // reads straight from the database without being copied first.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the row loop. A
                    // missing column throws here instead of giving wrong data later.
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    // The stored column name is faceImage, while the record field is
                    // faceImagePath. The same name mismatch holds for the front and back document
                    // images.
                    final int _cursorIndexOfFaceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "faceImage");
                    final int _cursorIndexOfDocumentFrontImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentFrontImage");
                    final int _cursorIndexOfDocumentBackImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBackImage");
                    final int _cursorIndexOfResults = CursorUtil.getColumnIndexOrThrow(_cursor, "results");
                    final int _cursorIndexOfNfcResults = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcResults");
                    final int _cursorIndexOfDocumentCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCountry");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
                    final int _cursorIndexOfSelectedDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDocument");
                    final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    final int _cursorIndexOfDateOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfExpiry");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // The list capacity is set to the cursor's row count. An empty table gives an
                    // empty list, never null.
                    final List<ScanRecord> _result = new ArrayList<ScanRecord>(_cursor.getCount());
                    // moveToNext starts before the first row and returns false after the last, so
                    // every row is read exactly once in the query's id order.
                    while (_cursor.moveToNext()) {
                        final ScanRecord _item;
                        // Read with no null check, matching the primitive long written by the
                        // insert.
                        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpTitle;
                        // Each nullable text column is tested with isNull first, so a SQL NULL
                        // becomes a Java null rather than whatever getString would return.
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFaceImagePath;
                        if (_cursor.isNull(_cursorIndexOfFaceImagePath)) {
                            _tmpFaceImagePath = null;
                        } else {
                            _tmpFaceImagePath = _cursor.getString(_cursorIndexOfFaceImagePath);
                        }
                        final String _tmpDocumentFrontImagePath;
                        if (_cursor.isNull(_cursorIndexOfDocumentFrontImagePath)) {
                            _tmpDocumentFrontImagePath = null;
                        } else {
                            _tmpDocumentFrontImagePath = _cursor.getString(_cursorIndexOfDocumentFrontImagePath);
                        }
                        final String _tmpDocumentBackImagePath;
                        if (_cursor.isNull(_cursorIndexOfDocumentBackImagePath)) {
                            _tmpDocumentBackImagePath = null;
                        } else {
                            _tmpDocumentBackImagePath = _cursor.getString(_cursorIndexOfDocumentBackImagePath);
                        }
                        final String _tmpResults;
                        if (_cursor.isNull(_cursorIndexOfResults)) {
                            _tmpResults = null;
                        } else {
                            _tmpResults = _cursor.getString(_cursorIndexOfResults);
                        }
                        final String _tmpNfcResults;
                        if (_cursor.isNull(_cursorIndexOfNfcResults)) {
                            _tmpNfcResults = null;
                        } else {
                            _tmpNfcResults = _cursor.getString(_cursorIndexOfNfcResults);
                        }
                        final String _tmpDocumentCountry;
                        if (_cursor.isNull(_cursorIndexOfDocumentCountry)) {
                            _tmpDocumentCountry = null;
                        } else {
                            _tmpDocumentCountry = _cursor.getString(_cursorIndexOfDocumentCountry);
                        }
                        final String _tmpDocumentType;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmpDocumentType = null;
                        } else {
                            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        final ScanResults _tmpSelectedDocument;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelectedDocument)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSelectedDocument);
                        }
                        // The text, or null, is handed to the converter, whose result becomes the
                        // record's selectedDocument. Writing stored only that object's key, so the
                        // converter has to rebuild the object from the key.
                        _tmpSelectedDocument = resultConverters.toScanResults(_tmp);
                        final boolean _tmpIsValid;
                        final int _tmp_1;
                        // Read without a null check. Any non-zero value reads as true, for example
                        // a stored 2 reads as true.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsValid);
                        _tmpIsValid = _tmp_1 != 0;
                        final boolean _tmpIsFavourite;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_2 != 0;
                        final Date _tmpDateOfExpiry;
                        final Long _tmp_3;
                        // A NULL expiry stays a null Long before conversion. Otherwise the stored
                        // milliseconds are read as a long, for example 1000.
                        if (_cursor.isNull(_cursorIndexOfDateOfExpiry)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDateOfExpiry);
                        }
                        // The Long, possibly null, is passed to the date converter, which produces
                        // the record's Date.
                        _tmpDateOfExpiry = dateConverter.toDate(_tmp_3);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // The constructor arguments follow the same column order as the insert,
                        // ending with id. Reordering the ScanRecord constructor means changing
                        // this call in all three readers.
                        _item = new ScanRecord(_tmpTimestamp,_tmpTitle,_tmpFaceImagePath,_tmpDocumentFrontImagePath,_tmpDocumentBackImagePath,_tmpResults,_tmpNfcResults,_tmpDocumentCountry,_tmpDocumentType,_tmpSelectedDocument,_tmpIsValid,_tmpIsFavourite,_tmpDateOfExpiry,_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so a throw during mapping still closes it.
                    // The statement stays open for the next run of the Flow.
                    _cursor.close();
                }
            }

            // The shared statement is handed back to Room's pool only when this Callable is
            // finalized, not after each query, because every run reuses it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Works the same way as getAllScans, but only rows whose isFavourite column equals 1 are
     * returned.
     */
    @Override
    public Flow<List<ScanRecord>> getFavouriteScans() {
        // Matches only the value 1, which is what the binds write for true. A row holding some
        // other non-zero value would read back as favourite but not match this filter.
        final String _sql = "SELECT * FROM scans WHERE isFavourite = 1 ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow watches the whole scans table, so changing a record that is not a favourite
        // also makes it run the query again and emit.
        return CoroutinesRoom.createFlow(database, false, new String[]{"scans"}, new Callable<List<ScanRecord>>() {
            @Override
            public List<ScanRecord> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFaceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "faceImage");
                    final int _cursorIndexOfDocumentFrontImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentFrontImage");
                    final int _cursorIndexOfDocumentBackImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBackImage");
                    final int _cursorIndexOfResults = CursorUtil.getColumnIndexOrThrow(_cursor, "results");
                    final int _cursorIndexOfNfcResults = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcResults");
                    final int _cursorIndexOfDocumentCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCountry");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
                    final int _cursorIndexOfSelectedDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDocument");
                    final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    final int _cursorIndexOfDateOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfExpiry");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<ScanRecord> _result = new ArrayList<ScanRecord>(_cursor.getCount());
                    // An empty match ends the loop at once and emits an empty list.
                    while (_cursor.moveToNext()) {
                        final ScanRecord _item;
                        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFaceImagePath;
                        if (_cursor.isNull(_cursorIndexOfFaceImagePath)) {
                            _tmpFaceImagePath = null;
                        } else {
                            _tmpFaceImagePath = _cursor.getString(_cursorIndexOfFaceImagePath);
                        }
                        final String _tmpDocumentFrontImagePath;
                        if (_cursor.isNull(_cursorIndexOfDocumentFrontImagePath)) {
                            _tmpDocumentFrontImagePath = null;
                        } else {
                            _tmpDocumentFrontImagePath = _cursor.getString(_cursorIndexOfDocumentFrontImagePath);
                        }
                        final String _tmpDocumentBackImagePath;
                        if (_cursor.isNull(_cursorIndexOfDocumentBackImagePath)) {
                            _tmpDocumentBackImagePath = null;
                        } else {
                            _tmpDocumentBackImagePath = _cursor.getString(_cursorIndexOfDocumentBackImagePath);
                        }
                        final String _tmpResults;
                        if (_cursor.isNull(_cursorIndexOfResults)) {
                            _tmpResults = null;
                        } else {
                            _tmpResults = _cursor.getString(_cursorIndexOfResults);
                        }
                        final String _tmpNfcResults;
                        if (_cursor.isNull(_cursorIndexOfNfcResults)) {
                            _tmpNfcResults = null;
                        } else {
                            _tmpNfcResults = _cursor.getString(_cursorIndexOfNfcResults);
                        }
                        final String _tmpDocumentCountry;
                        if (_cursor.isNull(_cursorIndexOfDocumentCountry)) {
                            _tmpDocumentCountry = null;
                        } else {
                            _tmpDocumentCountry = _cursor.getString(_cursorIndexOfDocumentCountry);
                        }
                        final String _tmpDocumentType;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmpDocumentType = null;
                        } else {
                            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        final ScanResults _tmpSelectedDocument;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelectedDocument)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSelectedDocument);
                        }
                        // Same conversion as in the other readers, through the shared
                        // resultConverters instance.
                        _tmpSelectedDocument = resultConverters.toScanResults(_tmp);
                        final boolean _tmpIsValid;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsValid);
                        _tmpIsValid = _tmp_1 != 0;
                        final boolean _tmpIsFavourite;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        // The filter ensures that every returned row stored 1 here, so this field
                        // reads true for all of them.
                        _tmpIsFavourite = _tmp_2 != 0;
                        final Date _tmpDateOfExpiry;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDateOfExpiry)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDateOfExpiry);
                        }
                        // Same date conversion as the other readers, so a NULL expiry comes back
                        // the same way everywhere.
                        _tmpDateOfExpiry = dateConverter.toDate(_tmp_3);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item = new ScanRecord(_tmpTimestamp,_tmpTitle,_tmpFaceImagePath,_tmpDocumentFrontImagePath,_tmpDocumentBackImagePath,_tmpResults,_tmpNfcResults,_tmpDocumentCountry,_tmpDocumentType,_tmpSelectedDocument,_tmpIsValid,_tmpIsFavourite,_tmpDateOfExpiry,_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in getAllScans, the statement is released only when the Callable is finalized,
            // since the Flow may run it many times.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Removes one record by its id inside its own transaction. It returns through the same suspend
     * convention as insertScans.
     */
    @Override
    public Object deleteScan(final ScanRecord scan,
            final Continuation<? super Unit> continuation) {
        // Passes true for inTransaction, as insertScans does, so the delete runs on Room's
        // transaction dispatcher.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // The work runs between beginTransaction() and endTransaction(), and
                    // setTransactionSuccessful is reached only if handle did not throw.
                    deletionAdapter.handle(scan);
                    // Marks the transaction to commit. The finally block then ends it, committing
                    // here or rolling back if handle threw.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Replaces every stored field of the row with this record's id, inside its own transaction.
     */
    @Override
    public Object updateScan(final ScanRecord scan,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // Binds all fifteen parameters and runs the UPDATE. Its count of changed rows
                    // is not used, so a missing id goes unreported.
                    updateAdapter.handle(scan);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the matching ScanRecord, or null when no row has this id.
     */
    @Override
    public Object getScanById(final long id, final Continuation<? super ScanRecord> continuation) {
        // LIMIT 1 stops at the first matching row, so at most one record is built even if ids
        // repeat.
        final String _sql = "SELECT * FROM scans WHERE id = ? LIMIT 1";
        // One placeholder, so the statement is acquired with an argument count of 1 and bound
        // before the Callable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id fills placeholder 1. For example, id 5 runs the query with WHERE id = 5.
        _statement.bindLong(1, id);
        // The signal is handed to CoroutinesRoom.execute, which can cancel it when the calling
        // coroutine is cancelled.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Passes false for inTransaction. The Callable runs once per call, unlike the Flow
        // readers.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ScanRecord>() {
            @Override
            public ScanRecord call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfFaceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "faceImage");
                    final int _cursorIndexOfDocumentFrontImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentFrontImage");
                    final int _cursorIndexOfDocumentBackImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "documentBackImage");
                    final int _cursorIndexOfResults = CursorUtil.getColumnIndexOrThrow(_cursor, "results");
                    final int _cursorIndexOfNfcResults = CursorUtil.getColumnIndexOrThrow(_cursor, "nfcResults");
                    final int _cursorIndexOfDocumentCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "documentCountry");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "documentType");
                    final int _cursorIndexOfSelectedDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedDocument");
                    final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
                    final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    final int _cursorIndexOfDateOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfExpiry");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final ScanRecord _result;
                    // moveToFirst returns false on an empty result, which sends control to the
                    // null branch below.
                    if (_cursor.moveToFirst()) {
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpFaceImagePath;
                        if (_cursor.isNull(_cursorIndexOfFaceImagePath)) {
                            _tmpFaceImagePath = null;
                        } else {
                            _tmpFaceImagePath = _cursor.getString(_cursorIndexOfFaceImagePath);
                        }
                        final String _tmpDocumentFrontImagePath;
                        if (_cursor.isNull(_cursorIndexOfDocumentFrontImagePath)) {
                            _tmpDocumentFrontImagePath = null;
                        } else {
                            _tmpDocumentFrontImagePath = _cursor.getString(_cursorIndexOfDocumentFrontImagePath);
                        }
                        final String _tmpDocumentBackImagePath;
                        if (_cursor.isNull(_cursorIndexOfDocumentBackImagePath)) {
                            _tmpDocumentBackImagePath = null;
                        } else {
                            _tmpDocumentBackImagePath = _cursor.getString(_cursorIndexOfDocumentBackImagePath);
                        }
                        final String _tmpResults;
                        if (_cursor.isNull(_cursorIndexOfResults)) {
                            _tmpResults = null;
                        } else {
                            _tmpResults = _cursor.getString(_cursorIndexOfResults);
                        }
                        final String _tmpNfcResults;
                        if (_cursor.isNull(_cursorIndexOfNfcResults)) {
                            _tmpNfcResults = null;
                        } else {
                            _tmpNfcResults = _cursor.getString(_cursorIndexOfNfcResults);
                        }
                        final String _tmpDocumentCountry;
                        if (_cursor.isNull(_cursorIndexOfDocumentCountry)) {
                            _tmpDocumentCountry = null;
                        } else {
                            _tmpDocumentCountry = _cursor.getString(_cursorIndexOfDocumentCountry);
                        }
                        final String _tmpDocumentType;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmpDocumentType = null;
                        } else {
                            _tmpDocumentType = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        final ScanResults _tmpSelectedDocument;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfSelectedDocument)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfSelectedDocument);
                        }
                        _tmpSelectedDocument = resultConverters.toScanResults(_tmp);
                        final boolean _tmpIsValid;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsValid);
                        _tmpIsValid = _tmp_1 != 0;
                        final boolean _tmpIsFavourite;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
                        _tmpIsFavourite = _tmp_2 != 0;
                        final Date _tmpDateOfExpiry;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDateOfExpiry)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDateOfExpiry);
                        }
                        _tmpDateOfExpiry = dateConverter.toDate(_tmp_3);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new ScanRecord(_tmpTimestamp,_tmpTitle,_tmpFaceImagePath,_tmpDocumentFrontImagePath,_tmpDocumentBackImagePath,_tmpResults,_tmpNfcResults,_tmpDocumentCountry,_tmpDocumentType,_tmpSelectedDocument,_tmpIsValid,_tmpIsFavourite,_tmpDateOfExpiry,_tmpId);
                    } else {
                        // No row matched, so the caller gets null rather than an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Since this Callable runs once, the statement goes back to Room's pool as
                    // soon as the cursor is closed.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the number of rows with a non-null id.
     */
    @Override
    public Object countAllScans(final Continuation<? super Integer> continuation) {
        // COUNT(id) skips rows whose id is NULL. With no GROUP BY, the query always returns
        // exactly one row, and an empty table gives 0.
        final String _sql = "SELECT COUNT(id) FROM scans";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // The count query yields one row, so moveToFirst lands on it and column 0
                    // holds the count.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // The count is read as an int from the only column, index 0.
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Counts only favourite rows, using the same once-per-call pattern as countAllScans.
     */
    @Override
    public Object countFavourites(final Continuation<? super Integer> continuation) {
        // Matches the getFavouriteScans filter, so the count equals the size of that list at the
        // same moment. With no favourites it returns 0.
        final String _sql = "SELECT COUNT(id) FROM scans WHERE isFavourite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released right after use, since each call acquires its own.
                    _statement.release();
                }
            }
        }, continuation);
    }
}
