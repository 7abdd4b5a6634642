/*
 * Room database implementation over two tables. SelfCheckRecord keeps a history of self-check
 * results keyed by check, status, timestamp and tag; LastSelfCheck holds one row per check.
 * createOpenHelper builds a RoomOpenHelper at schema version 2, whose delegate creates or drops
 * the tables, notifies registered callbacks and validates the schema on disk. Statements go
 * through SQLiteInstrumentation when the database is a platform SQLiteDatabase and straight to
 * execSQL otherwise. The DAO is built lazily, once, and then shared.
 */
package com.lorvinor.oladriver.selfcheck.instrumentation;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import selfcheck2.SelfCheckDao;
import selfcheck2.SelfCheckDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class SelfCheckDatabase_Impl extends SelfCheckDatabase {
  /**
   * Volatile, so the unlocked null check in getSelfCheckDao sees a fully built DAO that another
   * thread published.
   */
  private volatile SelfCheckDao selfCheckDao;

  @Override
  public SelfCheckDao getSelfCheckDao() {
    if (selfCheckDao != null) {
      return selfCheckDao;
    } else {
      // Double-checked locking: the second null check under the lock keeps two racing threads from
      // each building a DAO.
      synchronized(this) {
        if(selfCheckDao == null) {
          selfCheckDao = new SelfCheckDao_Impl(this);
        }
        return selfCheckDao;
      }
    }
  }

  /**
   * Deletes every row of both tables in one transaction.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If either delete fails, setTransactionSuccessful is skipped and endTransaction rolls both
      // back, so neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SelfCheckRecord`");
      _db.execSQL("DELETE FROM `LastSelfCheck`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views; only the two named tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SelfCheckRecord","LastSelfCheck");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version; the open helper compares it with the version stored in the
    // file to decide between create, migrate and destructive drop.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The Object casts let the instrumentation check for the platform database class.
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // The primary key spans four columns, so one check can have many rows as long as status,
          // timestamp or tag differ.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `SelfCheckRecord` (`selfCheck` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `tag` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`selfCheck`, `status`, `timestamp`, `tag`))");
        } else {
             SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `SelfCheckRecord` (`selfCheck` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `tag` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`selfCheck`, `status`, `timestamp`, `tag`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Keyed on selfCheck alone, so the table holds at most one row per check.
          _db.execSQL("CREATE TABLE IF NOT EXISTS `LastSelfCheck` (`selfCheck` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`selfCheck`))");
        } else {
             SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `LastSelfCheck` (`selfCheck` TEXT NOT NULL, `status` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`selfCheck`))");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
             SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Writes the identity hash into the fixed row id 42. On later opens it is compared with
          // the first hash passed to RoomOpenHelper, and a mismatch fails the open.
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ae75f603026bc8b1436d36cfd2841e2')");
        } else {
             SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ae75f603026bc8b1436d36cfd2841e2')");
        }
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (!((Object) _db instanceof SQLiteDatabase)) {
          // Runs on the destructive path when no migration applies; callbacks are told only after
          // both tables are gone.
          _db.execSQL("DROP TABLE IF EXISTS `SelfCheckRecord`");
        } else {
             SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `SelfCheckRecord`");
        }
        if (!((Object) _db instanceof SQLiteDatabase)) {
          _db.execSQL("DROP TABLE IF EXISTS `LastSelfCheck`");
        } else {
             SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `LastSelfCheck`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts the invalidation tracker before callbacks run, so
        // callback code can query with change tracking already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears any full-text-search sync triggers after a migration.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSelfCheckRecord = new HashMap<String, TableInfo.Column>(5);
        // The fourth argument is the column's position in the primary key: 1 to 4 in the same
        // order as the CREATE statement, and 0 for state, which is not a key column.
        _columnsSelfCheckRecord.put("selfCheck", new TableInfo.Column("selfCheck", "TEXT", true, 1, null, 1));
        _columnsSelfCheckRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 2, null, 1));
        _columnsSelfCheckRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 3, null, 1));
        _columnsSelfCheckRecord.put("tag", new TableInfo.Column("tag", "TEXT", true, 4, null, 1));
        _columnsSelfCheckRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelfCheckRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelfCheckRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelfCheckRecord = new TableInfo("SelfCheckRecord", _columnsSelfCheckRecord, _foreignKeysSelfCheckRecord, _indicesSelfCheckRecord);
        final TableInfo _existingSelfCheckRecord = TableInfo.read(_db, "SelfCheckRecord");
        // Any difference, such as a missing column, a nullable column or key columns in another
        // order, fails with both schemas in the message, and LastSelfCheck is then not checked.
        if (!_infoSelfCheckRecord.equals(_existingSelfCheckRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "SelfCheckRecord(com.lorvinor.oladriver.selfcheck.instrumentation.SelfCheckRecord).\n"
                  + " Expected:\n" + _infoSelfCheckRecord + "\n"
                  + " Found:\n" + _existingSelfCheckRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsLastSelfCheck = new HashMap<String, TableInfo.Column>(4);
        _columnsLastSelfCheck.put("selfCheck", new TableInfo.Column("selfCheck", "TEXT", true, 1, null, 1));
        // Only selfCheck is a key column here, so status, timestamp and state have position 0.
        _columnsLastSelfCheck.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsLastSelfCheck.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsLastSelfCheck.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLastSelfCheck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLastSelfCheck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLastSelfCheck = new TableInfo("LastSelfCheck", _columnsLastSelfCheck, _foreignKeysLastSelfCheck, _indicesLastSelfCheck);
        final TableInfo _existingLastSelfCheck = TableInfo.read(_db, "LastSelfCheck");
        if (!_infoLastSelfCheck.equals(_existingLastSelfCheck)) {
          return new RoomOpenHelper.ValidationResult(false, "LastSelfCheck(com.lorvinor.oladriver.selfcheck.instrumentation.LastSelfCheck).\n"
                  + " Expected:\n" + _infoLastSelfCheck + "\n"
                  + " Found:\n" + _existingLastSelfCheck);
        }
        // Both tables matched the expected schema.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3ae75f603026bc8b1436d36cfd2841e2", "c2423c49b9ca42a8f1adab1ad8c6feb3");
    // The helper takes the database name from the configuration and uses the Room callback; the
    // configured factory supplies the concrete SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters the DAO needs, so Room can check they were supplied when the database
    // was built.
    _typeConvertersMap.put(SelfCheckDao.class, SelfCheckDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations; version changes rely on migrations given to the builder or on the
    // destructive path.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }
}
