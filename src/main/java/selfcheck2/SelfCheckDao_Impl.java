/*
 * Stores self-check results in two SQLite tables through Room and reads them back. SelfCheckRecord
 * rows carry a tag, and LastSelfCheck rows do not. Each method passes a Callable to
 * CoroutinesRoom.execute, which suspends the caller and delivers the Callable's result through the
 * given Continuation. Reads bind their parameters into a pooled RoomSQLiteQuery, then walk a
 * cursor to rebuild entities. Writes run inside an explicit transaction, so a failing batch leaves
 * the tables unchanged. One converter instance, shared by every adapter and query, turns a
 * SelfCheck into a name string and back.
 */
package selfcheck2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.selfcheck.SelfCheck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SelfCheckDao_Impl implements SelfCheckDao {
  private final RoomDatabase database;

  /**
   * The selfCheck column holds whatever toName returns, and reads rebuild the value with fromName,
   * so the two must map each value the same way in both directions.
   */
  private final SelfCheckConverter converters = new SelfCheckConverter();

  /**
   * Used by insertRecords to write SelfCheckRecord rows with their tag and state.
   */
  private final EntityInsertionAdapter<SelfCheckRecord> insertRecordAdapter;

  private final EntityInsertionAdapter<LastSelfCheck> insertLastSelfCheckAdapter;

  private final EntityDeletionOrUpdateAdapter<SelfCheckRecord> updateRecordAdapter;

  private final SharedSQLiteStatement deleteByTagLikeStatement;

  private final SharedSQLiteStatement deleteByTagStatement;

  public SelfCheckDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertRecordAdapter = new EntityInsertionAdapter<SelfCheckRecord>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a unique constraint
        // replaces it instead of failing the batch.
        return "INSERT OR REPLACE INTO `SelfCheckRecord` (`selfCheck`,`status`,`timestamp`,`tag`,`state`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SelfCheckRecord entity) {
        // A null name from the converter is stored as SQL NULL rather than as a string.
        final String _tmp = converters.toName(entity.getSelfCheck());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        // SQLite has no boolean type, so status is stored as 1 or 0; the readers turn any nonzero
        // value back into true.
        final int _tmp_1 = entity.getStatus() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        statement.bindLong(3, entity.getTimestamp());
        // A record with a null tag is stored as NULL, and queries of the form tag=? never match
        // NULL, so such rows cannot be found by getRecordsByTag or removed by deleteByTag.
        if (entity.getTag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTag());
        }
        statement.bindLong(5, entity.getState());
      }
    };
    // Used by insertLastSelfChecks.
    this.insertLastSelfCheckAdapter = new EntityInsertionAdapter<LastSelfCheck>(database) {
      @Override
      public String createQuery() {
        // This table has no tag column, so only four placeholders are bound, in the same column
        // order as the list.
        return "INSERT OR REPLACE INTO `LastSelfCheck` (`selfCheck`,`status`,`timestamp`,`state`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LastSelfCheck entity) {
        final String _tmp = converters.toName(entity.getSelfCheck());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final int _tmp_1 = entity.getStatus() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        statement.bindLong(3, entity.getTimestamp());
        statement.bindLong(4, entity.getState());
      }
    };
    this.updateRecordAdapter = new EntityDeletionOrUpdateAdapter<SelfCheckRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SelfCheckRecord` WHERE `selfCheck` = ? AND `status` = ? AND `timestamp` = ? AND `tag` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SelfCheckRecord entity) {
        final String _tmp = converters.toName(entity.getSelfCheck());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final int _tmp_1 = entity.getStatus() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        statement.bindLong(3, entity.getTimestamp());
        if (entity.getTag() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTag());
        }
      }
    };
    this.deleteByTagLikeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SelfCheckRecord WHERE selfCheck like ? and tag like ?";
        return _query;
      }
    };
    // The tag must match exactly, so only that tag's rows are deleted.
    this.deleteByTagStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SelfCheckRecord WHERE tag=?";
        return _query;
      }
    };
  }

  @Override
  public Object getLastSelfChecks(final Continuation<? super List<LastSelfCheck>> $completion) {
    final String _sql = "SELECT * FROM LastSelfCheck";
    // The second argument is the number of bind parameters, here none; the query object comes from
    // a shared pool and must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read outside a transaction; the cancellation signal lets a cancelled
    // coroutine abort the running query.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LastSelfCheck>>() {
      @Override
      public List<LastSelfCheck> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are looked up once before the loop; a missing column throws here
          // instead of returning wrong values.
          final int _cursorIndexOfSelfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheck");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // getCount sizes the list up front, so an empty table yields an empty list with no
          // reallocation.
          final List<LastSelfCheck> _result = new ArrayList<LastSelfCheck>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LastSelfCheck _item;
            final SelfCheck _tmpSelfCheck;
            final String _tmp;
            // A NULL column reaches fromName as null, so the converter decides what a missing name
            // becomes.
            if (_cursor.isNull(_cursorIndexOfSelfCheck)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelfCheck);
            }
            _tmpSelfCheck = converters.fromName(_tmp);
            final boolean _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            // Any nonzero integer counts as true, e.g. 1 gives true and 0 gives false.
            _tmpStatus = _tmp_1 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _item = new LastSelfCheck(_tmpSelfCheck,_tmpStatus,_tmpTimestamp,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing in finally returns the pooled query even when a column lookup or
          // converter call throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * The tag must match exactly. A null tag binds NULL, which matches nothing, and the result is
   * an empty list.
   */
  @Override
  public Object getRecordsByTag(final String tag,
      final Continuation<? super List<SelfCheckRecord>> $completion) {
    final String _sql = "SELECT * FROM SelfCheckRecord WHERE tag=?";
    // One bind parameter is reserved for the tag, bound here on the caller's side before the work
    // is handed off.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SelfCheckRecord>>() {
      @Override
      public List<SelfCheckRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSelfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheck");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<SelfCheckRecord> _result = new ArrayList<SelfCheckRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SelfCheckRecord _item;
            final SelfCheck _tmpSelfCheck;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSelfCheck)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelfCheck);
            }
            _tmpSelfCheck = converters.fromName(_tmp);
            final boolean _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = _tmp_1 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpTag;
            // A NULL tag is kept as null rather than an empty string, mirroring how bind writes
            // it.
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmpTag = null;
            } else {
              _tmpTag = _cursor.getString(_cursorIndexOfTag);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            // Field order here must match the SelfCheckRecord constructor: selfCheck, status,
            // timestamp, tag, state.
            _item = new SelfCheckRecord(_tmpSelfCheck,_tmpStatus,_tmpTimestamp,_tmpTag,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns no classes, since the converter is built by this class itself rather than supplied by
   * the database.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertRecords(final List<SelfCheckRecord> records,
      final Continuation<? super List<Long>> $completion) {
    // true asks Room to run the work on its transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Wrapping the batch in a transaction makes it all or nothing: if the third of three
        // records fails, endTransaction runs without the success mark and the first two inserts
        // roll back.
        database.beginTransaction();
        try {
          // Returns one row id per input record, in the same order as the list.
          final List<Long> _result = insertRecordAdapter.insertAndReturnIdsList(records);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByTag(final String tag, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired and bound inside the Callable, so it is used on the
        // executor thread that runs the delete.
        final SupportSQLiteStatement _stmt = deleteByTagStatement.acquire();
        int _argIndex = 1;
        if (tag == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, tag);
        }
        database.beginTransaction();
        try {
          // Yields the number of rows deleted; a null tag matches nothing and gives 0.
          final Integer _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          // Released after endTransaction in finally, so the shared statement goes back for reuse
          // whether the delete commits or throws.
          deleteByTagStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertLastSelfChecks(final List<LastSelfCheck> lastSelfChecks,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // As in insertRecords, the ids follow input order and the whole list commits or rolls
          // back together.
          final List<Long> _result = insertLastSelfCheckAdapter.insertAndReturnIdsList(lastSelfChecks);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
