/*
 * Stores feed card records in the feeds_info table through Room and returns results to callers
 * through a Continuation. Every method hands a Callable to CoroutinesRoom.execute. Reads bind the
 * id to a pooled RoomSQLiteQuery and turn cursor rows into FeedsInfoEntity objects. Writes run
 * inside an explicit transaction, using the insert and update adapters or the shared delete
 * statements built once in the constructor. The dataSource and extras columns hold strings made by
 * CardStateJson, and the same helper parses them back on read, so both directions must change
 * together.
 */
package app.feed.store;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.feed.model.FeedsInfoEntity;
import app.feed.state.DataSourceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Each public method returns whatever CoroutinesRoom.execute returns for the given Continuation.
 * The entity's nine columns appear in the same order in every SQL string, bind and constructor
 * call below.
 */
public final class FeedsDao implements InfoStore {
  /**
   * Every Callable below queries this instance or opens transactions on it.
   */
  private final RoomDatabase database;

  /**
   * Built once. Its bind fills the nine placeholders in the column order of its INSERT string.
   */
  private final EntityInsertionAdapter<FeedsInfoEntity> insertAdapter;

  /**
   * Binds ten placeholders: the nine SET values, then the entity's id again for the WHERE clause,
   * so the row is found by the entity's own id.
   */
  private final EntityDeletionOrUpdateAdapter<FeedsInfoEntity> updateAdapter;

  /**
   * Compiled once and reused. Each caller must acquire it and release it in a finally block so the
   * next caller can use it again.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Shared the same way as the delete-by-id statement. It has no arguments to bind.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public FeedsDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<FeedsInfoEntity>(database) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict stops this statement and the insert throws. The
        // surrounding transaction then ends without being marked successful.
        return "INSERT OR ABORT INTO `feeds_info` (`id`,`currentCta`,`maxCta`,`currentImpressions`,`maxImpressions`,`ttl`,`cardType`,`dataSource`,`extras`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FeedsInfoEntity entity) {
        // A null id is bound as SQL NULL through bindNull, because bindString does not accept
        // null.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // The int counters widen to long without loss. ttl is already a long.
        statement.bindLong(2, entity.getCurrentCta());
        statement.bindLong(3, entity.getMaxCta());
        statement.bindLong(4, entity.getCurrentImpressions());
        statement.bindLong(5, entity.getMaxImpressions());
        statement.bindLong(6, entity.getTtl());
        if (entity.getCardType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCardType());
        }
        // The DataSourceModel is stored as a CardStateJson string. A null result becomes SQL NULL,
        // and the read methods pass that null back into parseCardState.
        final String _tmp = CardStateJson.serializeCardState(entity.getDataSource());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        // Extras are serialized the same way. Changing the format here requires the matching
        // change in parseStateMap.
        final String _tmp_1 = CardStateJson.serializeStateMap(entity.getExtras());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FeedsInfoEntity>(database) {
      @Override
      public String createQuery() {
        // All columns are rewritten, including id. The WHERE clause uses the tenth bound value.
        return "UPDATE OR ABORT `feeds_info` SET `id` = ?,`currentCta` = ?,`maxCta` = ?,`currentImpressions` = ?,`maxImpressions` = ?,`ttl` = ?,`cardType` = ?,`dataSource` = ?,`extras` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, FeedsInfoEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getCurrentCta());
        statement.bindLong(3, entity.getMaxCta());
        statement.bindLong(4, entity.getCurrentImpressions());
        statement.bindLong(5, entity.getMaxImpressions());
        statement.bindLong(6, entity.getTtl());
        if (entity.getCardType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCardType());
        }
        final String _tmp = CardStateJson.serializeCardState(entity.getDataSource());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = CardStateJson.serializeStateMap(entity.getExtras());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // A null id gives WHERE id = NULL, which is never true in SQL, so such an update changes
        // no row.
        if (entity.getId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getId());
        }
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Bound with one id per call in deleteInfo.
        final String _query = "DELETE FROM feeds_info WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row of the table and takes no arguments.
        final String _query = "DELETE FROM feeds_info";
        return _query;
      }
    };
  }

  @Override
  public Object getInfoShowCount(final String infoId, final Continuation<? super Integer> $completion) {
    // COUNT(*) always yields exactly one row, so moveToFirst succeeds. The result is 0 when no row
    // has this id and 1 when one row has it.
    final String _sql = "SELECT COUNT (*) FROM feeds_info WHERE id = ?";
    // Pooled query with one argument slot. It is released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so the count comes back 0.
    if (infoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, infoId);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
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
          // Closes the cursor before returning the pooled query, so the query can be reused. Both
          // steps run even if reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getInfoById(final String infoId, final Continuation<? super FeedsInfoEntity> $completion) {
    // Returns at most one entity: only the first row of the result is read.
    final String _sql = "SELECT * FROM feeds_info WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (infoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, infoId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<FeedsInfoEntity>() {
      @Override
      public FeedsInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read. A missing column
          // throws here, so renaming a column means changing these lookups too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrentCta = CursorUtil.getColumnIndexOrThrow(_cursor, "currentCta");
          final int _cursorIndexOfMaxCta = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCta");
          final int _cursorIndexOfCurrentImpressions = CursorUtil.getColumnIndexOrThrow(_cursor, "currentImpressions");
          final int _cursorIndexOfMaxImpressions = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImpressions");
          final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          final FeedsInfoEntity _result;
          // With no matching row the result is null, not an empty entity.
          if (_cursor.moveToFirst()) {
            final String _tmpInfoId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpInfoId = null;
            } else {
              _tmpInfoId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpCurrentCta;
            _tmpCurrentCta = _cursor.getInt(_cursorIndexOfCurrentCta);
            final int _tmpMaxCta;
            _tmpMaxCta = _cursor.getInt(_cursorIndexOfMaxCta);
            final int _tmpCurrentImpressions;
            _tmpCurrentImpressions = _cursor.getInt(_cursorIndexOfCurrentImpressions);
            final int _tmpMaxImpressions;
            _tmpMaxImpressions = _cursor.getInt(_cursorIndexOfMaxImpressions);
            final long _tmpTtl;
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            final String _tmpCardType;
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            }
            final DataSourceModel _tmpDataSource;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDataSource)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDataSource);
            }
            // parseCardState receives null when the column holds SQL NULL.
            _tmpDataSource = CardStateJson.parseCardState(_tmp);
            final Map<String, Object> _tmpExtras;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
            }
            // parseStateMap receives null when the column holds SQL NULL, mirroring how
            // serializeStateMap's null was stored.
            _tmpExtras = CardStateJson.parseStateMap(_tmp_1);
            // The argument order must match the FeedsInfoEntity constructor. It is the same column
            // order used by the adapters.
            _result = new FeedsInfoEntity(_tmpInfoId,_tmpCurrentCta,_tmpMaxCta,_tmpCurrentImpressions,_tmpMaxImpressions,_tmpTtl,_tmpCardType,_tmpDataSource,_tmpExtras);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllInfos(final Continuation<? super List<FeedsInfoEntity>> $completion) {
    // Reads the whole table with no arguments, so the pooled query is acquired with zero slots.
    final String _sql = "SELECT * FROM feeds_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<FeedsInfoEntity>>() {
      @Override
      public List<FeedsInfoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrentCta = CursorUtil.getColumnIndexOrThrow(_cursor, "currentCta");
          final int _cursorIndexOfMaxCta = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCta");
          final int _cursorIndexOfCurrentImpressions = CursorUtil.getColumnIndexOrThrow(_cursor, "currentImpressions");
          final int _cursorIndexOfMaxImpressions = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImpressions");
          final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "ttl");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
          final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
          final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
          // Sized from the row count. An empty table gives an empty list, never null.
          final List<FeedsInfoEntity> _result = new ArrayList<FeedsInfoEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once, in the
          // order SQLite returns them.
          while (_cursor.moveToNext()) {
            final FeedsInfoEntity _item;
            final String _tmpInfoId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpInfoId = null;
            } else {
              _tmpInfoId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpCurrentCta;
            _tmpCurrentCta = _cursor.getInt(_cursorIndexOfCurrentCta);
            final int _tmpMaxCta;
            _tmpMaxCta = _cursor.getInt(_cursorIndexOfMaxCta);
            final int _tmpCurrentImpressions;
            _tmpCurrentImpressions = _cursor.getInt(_cursorIndexOfCurrentImpressions);
            final int _tmpMaxImpressions;
            _tmpMaxImpressions = _cursor.getInt(_cursorIndexOfMaxImpressions);
            final long _tmpTtl;
            _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
            final String _tmpCardType;
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null;
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType);
            }
            final DataSourceModel _tmpDataSource;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDataSource)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDataSource);
            }
            _tmpDataSource = CardStateJson.parseCardState(_tmp);
            final Map<String, Object> _tmpExtras;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
            }
            _tmpExtras = CardStateJson.parseStateMap(_tmp_1);
            _item = new FeedsInfoEntity(_tmpInfoId,_tmpCurrentCta,_tmpMaxCta,_tmpCurrentImpressions,_tmpMaxImpressions,_tmpTtl,_tmpCardType,_tmpDataSource,_tmpExtras);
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

  public static List<Class<?>> getRequiredConverters() {
    // Reports no converter classes. The JSON conversion here goes through static CardStateJson
    // calls.
    return Collections.emptyList();
  }

  @Override
  public Object clearInfos(final Continuation<? super Unit> $completion) {
    // true sends the work down Room's transaction path. The Callable still opens its own
    // transaction.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquires the shared compiled statement. It is released only after endTransaction, in the
        // finally block.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        // setTransactionSuccessful is reached only if the delete did not throw. endTransaction
        // then commits; otherwise it rolls back.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteInfo(final String infoId, final Continuation<? super Unit> $completion) {
    // Deletes the row or rows whose id equals infoId. No error is raised when none match.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        // A null id binds NULL, which matches no row, so nothing is deleted.
        if (infoId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, infoId);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertInfo(FeedsInfoEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the OR ABORT insert built in the constructor. A conflict throws, skips
          // setTransactionSuccessful and rolls back.
          insertAdapter.insert(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteExpiredInfos(final List<String> infoIds,
      final Continuation<? super Unit> $completion) {
    // The SQL is rebuilt on each call because the number of placeholders follows the list size.
    // For example, three ids give "DELETE FROM feeds_info WHERE id in (?,?,?)" bound at indexes 1
    // to 3.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM feeds_info WHERE id in (");
        // A null list throws NullPointerException here, before any statement is compiled.
        final int _inputSize = infoIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled outside the transaction. Only the execution below runs inside it.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholders are bound in list order starting at 1. A null entry binds NULL and removes
        // nothing.
        for (String _item : infoIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateInfo(FeedsInfoEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle runs the UPDATE for this entity. If no row has its id, nothing changes and no
          // error is raised.
          updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
