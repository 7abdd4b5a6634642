/*
 * Room open helper and DAO accessors for a version-1 schema of two tables, all_events and
 * calib_event. createOpenHelper sets up a RoomOpenHelper delegate that creates the tables and
 * indices on first open and checks on every open that the on-disk layout matches the expected
 * columns and indices. The delegate also tells registered callbacks about create, open and
 * destructive migration. The invalidation tracker watches both tables, clearAllTables empties them
 * in one transaction, and each DAO is built lazily once and then shared.
 */
package ola.driverscoring.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ola.driverscoring.sdk.db.dao.ModelDao;
import ola.driverscoring.sdk.db.dao.ModelDaoImpl;
import ola.driverscoring.sdk.db.dao.RecordDao;
import ola.driverscoring.sdk.db.dao.RecordDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the double-checked locking in recordDao publishes a fully built RecordDaoImpl
   * to other threads.
   */
  private volatile RecordDao eventDao;

  private volatile ModelDao calibEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. The CREATE statements, onValidateSchema and the identity hash
    // passed at the end of this constructor must all change together, and any change to the tables
    // needs a new version.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. After both tables are dropped, the callbacks get
        // onDestructiveMigration, and then Room recreates the schema through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `all_events`");
          _db.execSQL("DROP TABLE IF EXISTS `calib_event`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps these statements harmless when the tables are already there.
        // retry_count is the only nullable column, and onValidateSchema must mirror that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `all_events` (`id` TEXT NOT NULL, `event_type` TEXT NOT NULL, `event_timestamp` INTEGER NOT NULL, `upload_status` INTEGER NOT NULL, `retry_count` INTEGER, `metadata` TEXT NOT NULL, `event_class` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_all_events_event_type` ON `all_events` (`event_type`)");
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_all_events_event_timestamp` ON `all_events` (`event_timestamp`)");
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_all_events_event_type_event_timestamp` ON `all_events` (`event_type`, `event_timestamp`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calib_event` (`id` TEXT NOT NULL, `event_timestamp` INTEGER NOT NULL, `gx` REAL NOT NULL, `gy` REAL NOT NULL, `gz` REAL NOT NULL, `metadata` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_calib_event_event_timestamp` ON `calib_event` (`event_timestamp`)");
        // room_master_table stores the identity hash that Room checks against the one given to
        // RoomOpenHelper on later opens. A mismatch means the schema changed without a version
        // bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'b1fbde88e3657c4db41f0b503cb9ffca\')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before any callback
        // runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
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
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQLite type, not-null flag, primary-key position (1 for id,
        // 0 otherwise), default value and creation source. A table passes only if its columns,
        // foreign keys and indices all equal what TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsAllEvents = new HashMap<String, TableInfo.Column>(9);
        _columnsAllEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
          _columnsAllEvents.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, 1));
          _columnsAllEvents.put("event_timestamp", new TableInfo.Column("event_timestamp", "INTEGER", true, 0, null, 1));
          _columnsAllEvents.put("upload_status", new TableInfo.Column("upload_status", "INTEGER", true, 0, null, 1));
          _columnsAllEvents.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", false, 0, null, 1));
          _columnsAllEvents.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, 1));
          _columnsAllEvents.put("event_class", new TableInfo.Column("event_class", "TEXT", true, 0, null, 1));
          _columnsAllEvents.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
          _columnsAllEvents.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllEvents = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesAllEvents = new HashSet<TableInfo.Index>(3);

          _indicesAllEvents.add(new TableInfo.Index("index_all_events_event_type", false, Arrays.asList("event_type")));
          _indicesAllEvents.add(new TableInfo.Index("index_all_events_event_timestamp", false, Arrays.asList("event_timestamp")));
          _indicesAllEvents.add(new TableInfo.Index("index_all_events_event_type_event_timestamp", false, Arrays.asList("event_type", "event_timestamp")));

        final TableInfo _infoAllEvents = new TableInfo("all_events", _columnsAllEvents, _foreignKeysAllEvents, _indicesAllEvents);
        final TableInfo _existingAllEvents = TableInfo.read(_db, "all_events");
        // On a mismatch, the open fails with a message listing the expected and found layouts, and
        // calib_event is not checked.
        if (! _infoAllEvents.equals(_existingAllEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "all_events(ola.driverscoring.sdk.db.entity.DaoEvent).\n"
                  + " Expected:\n" + _infoAllEvents + "\n"
                  + " Found:\n" + _existingAllEvents);
        }

          final HashMap<String, TableInfo.Column> _columnsCalibEvent = new HashMap<String, TableInfo.Column>(8);
          _columnsCalibEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
          _columnsCalibEvent.put("event_timestamp", new TableInfo.Column("event_timestamp", "INTEGER", true, 0, null, 1));
          _columnsCalibEvent.put("gx", new TableInfo.Column("gx", "REAL", true, 0, null, 1));
          _columnsCalibEvent.put("gy", new TableInfo.Column("gy", "REAL", true, 0, null, 1));
          _columnsCalibEvent.put("gz", new TableInfo.Column("gz", "REAL", true, 0, null, 1));
          _columnsCalibEvent.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, 1));
          _columnsCalibEvent.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
          _columnsCalibEvent.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
          final HashSet<TableInfo.ForeignKey> _foreignKeysCalibEvent = new HashSet<TableInfo.ForeignKey>(0);
          final HashSet<TableInfo.Index> _indicesCalibEvent = new HashSet<TableInfo.Index>(1);
          _indicesCalibEvent.add(new TableInfo.Index("index_calib_event_event_timestamp", false, Arrays.asList("event_timestamp")));
          final TableInfo _infoCalibEvent = new TableInfo("calib_event", _columnsCalibEvent, _foreignKeysCalibEvent, _indicesCalibEvent);
          final TableInfo _existingCalibEvent = TableInfo.read(_db, "calib_event");
          if (!_infoCalibEvent.equals(_existingCalibEvent)) {
              return new RoomOpenHelper.ValidationResult(false, "calib_event(ola.driverscoring.sdk.db.entity.DaoCalibEvent).\n"
                      + " Expected:\n" + _infoCalibEvent + "\n"
                      + " Found:\n" + _existingCalibEvent);
          }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes sync triggers for full-text tables before a migration. This schema declares
        // none, which matches the empty shadow table map in createInvalidationTracker.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "b1fbde88e3657c4db41f0b503cb9ffca", "0de8902bbfe2954f012cfb8984963299");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no full-text shadow tables and no views. Naming both
    // tables lets observers be told when either one changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "all_events", "calib_event");
  }

  @Override
  public void clearAllTables() {
    // Must run off the main thread, and Room's assert throws otherwise.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `all_events`");
      _db.execSQL("DELETE FROM `calib_event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions back to the main database file, and VACUUM then
      // shrinks that file. VACUUM is skipped while an outer transaction is still open, because
      // SQLite rejects VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecordDao recordDao() {
    // Fast path with no lock. The synchronized block checks again so that two threads cannot both
    // create a RecordDaoImpl.
    if (eventDao != null) {
      return eventDao;
    } else {
      synchronized(this) {
        if(eventDao == null) {
          eventDao = new RecordDaoImpl(this);
        }
        return eventDao;
      }
    }
  }

  @Override
  public ModelDao modelDao() {
    // Same double-checked pattern as recordDao, used here for the ModelDao.
    if (calibEventDao != null) {
      return calibEventDao;
    } else {
      synchronized(this) {
        if(calibEventDao == null) {
          calibEventDao = new ModelDaoImpl(this);
        }
        return calibEventDao;
      }
    }
  }
}
