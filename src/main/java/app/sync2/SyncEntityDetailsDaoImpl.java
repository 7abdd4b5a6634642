/*
 * Room DAO for the SyncEntityDetails table, whose rows are identified by requestTimestamp and api.
 * SQL statements and adapters are built once in the constructor against the given database and
 * then reused. Seen from Java, insert and getByApi are suspend functions: they take a Continuation
 * and run through CoroutinesRoom.execute inside an explicit transaction, while deleteByKey blocks
 * the caller. Null strings are bound as SQL NULL on the way in and read back as null on the way
 * out.
 */
package app.sync2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import sync.SyncEntityDetails;
import sync.SyncEntityDetailsDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SyncEntityDetailsDaoImpl implements SyncEntityDetailsDao {
  private final RoomDatabase database;

  /**
   * INSERT OR ABORT makes a constraint conflict abort the statement and throw rather than replace
   * the existing row.
   */
  private final EntityInsertionAdapter<SyncEntityDetails> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<SyncEntityDetails> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByKeyStatement;

  public SyncEntityDetailsDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SyncEntityDetails>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SyncEntityDetails` (`requestTimestamp`,`api`,`requestJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SyncEntityDetails entity) {
        // Bind indices 1 to 3 follow the column order in the INSERT text.
        statement.bindLong(1, entity.getRequestTimestamp());
        if (entity.getApi() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getApi());
        }
        if (entity.getRequestJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRequestJson());
        }
      }
    };
    // Both the SET and the WHERE values come from the same entity, so the row is found by its own
    // timestamp and api and, in effect, only requestJson changes.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SyncEntityDetails>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SyncEntityDetails` SET `requestTimestamp` = ?,`api` = ?,`requestJson` = ? WHERE `requestTimestamp` = ? AND `api` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SyncEntityDetails entity) {
        statement.bindLong(1, entity.getRequestTimestamp());
        if (entity.getApi() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getApi());
        }
        if (entity.getRequestJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getRequestJson());
        }
        statement.bindLong(4, entity.getRequestTimestamp());
        // In SQL, api = NULL is never true, so an entity with a null api updates no row;
        // deleteByKey behaves the same for a null api.
        if (entity.getApi() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getApi());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM SyncEntityDetails";
        return query;
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE from SyncEntityDetails WHERE requestTimestamp = ? and api = ?";
        return query;
      }
    };
  }

  @Override
  public Object insert(final SyncEntityDetails entity, Continuation<? super Unit> continuation) {
    // Called from Java, this returns either Unit or the coroutine suspension marker; true asks
    // Room to run the block in a transaction context.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(entity);
          // The transaction is marked successful only after the insert returns, so a throwing
          // insert reaches endTransaction unmarked and is rolled back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteByKey(final long timestamp, final String api) {
    // Room rejects this blocking call when it is made inside a coroutine transaction.
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired here and must be released; the finally block returns it
    // even when the delete throws.
    final SupportSQLiteStatement stmt = deleteByKeyStatement.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    if (api == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, api);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByKeyStatement.release(stmt);
    }
  }

  @Override
  public Object getByApi(final String api,
      Continuation<? super List<SyncEntityDetails>> continuation) {
    // Matches with SQLite equality, so a null api binds NULL, matches nothing and yields an empty
    // list.
    final String _sql = "SELECT * FROM SyncEntityDetails WHERE api == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (api == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, api);
    }
    // Lets coroutine cancellation interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<SyncEntityDetails>>() {
      @Override
      public List<SyncEntityDetails> call() throws Exception {
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // instead of reading the wrong one.
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "requestTimestamp");
            final int _cursorIndexOfApi = CursorUtil.getColumnIndexOrThrow(_cursor, "api");
            final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "requestJson");
            final List<SyncEntityDetails> _result = new ArrayList<SyncEntityDetails>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final SyncEntityDetails _item;
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final String _tmpApi;
              if (_cursor.isNull(_cursorIndexOfApi)) {
                _tmpApi = null;
              } else {
                _tmpApi = _cursor.getString(_cursorIndexOfApi);
              }
              final String _tmpRequestJson;
              if (_cursor.isNull(_cursorIndexOfRequestJson)) {
                _tmpRequestJson = null;
              } else {
                _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
              }
              _item = new SyncEntityDetails(_tmpTimestamp,_tmpApi,_tmpRequestJson);
              _result.add(_item);
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released before the transaction ends,
            // whether mapping succeeded or threw.
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empty because every column maps to a long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
