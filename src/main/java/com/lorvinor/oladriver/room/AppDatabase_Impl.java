/*
 * Implements the Room database holding the single feature_apps table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, opens and validates that table at schema version 4,
 * and passes the identity hashes Room uses to detect schema changes. Each raw SQL statement goes
 * through SQLiteInstrumentation when the handle is a plain SQLiteDatabase, and straight to execSQL
 * otherwise. The DAO is created lazily once per database instance, and clearAllTables empties the
 * table inside a transaction.
 */
package com.lorvinor.oladriver.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;

import app.feature.db.FeatureAppDao;
import app.feature.db.FeatureAppsStore;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unsynchronized read in getDao sees a fully built DAO that another thread
   * wrote under the lock.
   */
  private volatile FeatureAppsStore featureAppsStore;

  @Override
  public FeatureAppsStore getDao() {
    // Double-checked locking: once the DAO is set, the fast path skips the lock. The second null
    // check inside the lock stops two racing threads from each creating a DAO.
    if (featureAppsStore != null) {
      return featureAppsStore;
    } else {
      synchronized(this) {
        if(featureAppsStore == null) {
          featureAppsStore = new FeatureAppDao(this);
        }
        return featureAppsStore;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, meaning there are no FTS shadow tables and no views, so the tracker
    // watches only feature_apps.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feature_apps");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // 4 is the schema version. The open helper compares it with the stored version to choose
    // between creating the database and running a migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // This check decides per handle which path executes the SQL. Both branches run identical
        // statement text, so the schema comes out the same either way.
        final boolean _isDBObject = (Object) _db instanceof SQLiteDatabase;
        if(!_isDBObject)
		{
		// Column names, types, nullability and the primary key here must match onValidateSchema
		// below, or opening an existing database fails validation.
		_db.execSQL("CREATE TABLE IF NOT EXISTS `feature_apps` (`appId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `owner` TEXT, `enabled` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `icon` TEXT, `launcher` TEXT NOT NULL, `launcherExtras` TEXT, `onDashboard` INTEGER NOT NULL, `body` TEXT, `activeIcon` TEXT, `metrics` TEXT, `metricsUpdatedAt` TEXT, `group_id` TEXT, `group_name` TEXT, `group_weight` INTEGER, `badge_text` TEXT, `badge_text_color` TEXT, `badge_background_color` TEXT, `packageName` TEXT, `source` TEXT, `mandatory` INTEGER, `redirectUrl` TEXT, PRIMARY KEY(`appId`))");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `feature_apps` (`appId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `owner` TEXT, `enabled` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `icon` TEXT, `launcher` TEXT NOT NULL, `launcherExtras` TEXT, `onDashboard` INTEGER NOT NULL, `body` TEXT, `activeIcon` TEXT, `metrics` TEXT, `metricsUpdatedAt` TEXT, `group_id` TEXT, `group_name` TEXT, `group_weight` INTEGER, `badge_text` TEXT, `badge_text_color` TEXT, `badge_background_color` TEXT, `packageName` TEXT, `source` TEXT, `mandatory` INTEGER, `redirectUrl` TEXT, PRIMARY KEY(`appId`))");
		}
        if(!_isDBObject)
		{
		_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
        if(!_isDBObject)
		{
		// Stores the identity hash that RoomOpenHelper later reads back and compares with the one
		// passed to its constructor. Changing the schema without updating both values makes
		// opening fail.
		_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '400b0de7b16cf3724ef1a2bc82b83d48')");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '400b0de7b16cf3724ef1a2bc82b83d48')");
		}
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        final boolean _isDBObject = (Object) _db instanceof SQLiteDatabase;
        if(!_isDBObject)
		{
		_db.execSQL("DROP TABLE IF EXISTS `feature_apps`");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `feature_apps`");
		}
        // Registered callbacks are told about the destructive migration after the table is
        // dropped, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialized and the callbacks run, so those
        // steps can use the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers after any migration; with no FTS tables there is nothing to
        // drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected shape of feature_apps. Each Column gives its name, type, not-null flag,
        // primary-key position (1 only for appId), default value (none) and created-from source.
        final HashMap<String, TableInfo.Column> _columnsFeatureApps = new HashMap<String, TableInfo.Column>(25);
        _columnsFeatureApps.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, 1));
        _columnsFeatureApps.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsFeatureApps.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFeatureApps.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("owner", new TableInfo.Column("owner", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("badge", new TableInfo.Column("badge", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("launcher", new TableInfo.Column("launcher", "TEXT", true, 0, null, 1));
        _columnsFeatureApps.put("launcherExtras", new TableInfo.Column("launcherExtras", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("onDashboard", new TableInfo.Column("onDashboard", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("activeIcon", new TableInfo.Column("activeIcon", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("metrics", new TableInfo.Column("metrics", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("metricsUpdatedAt", new TableInfo.Column("metricsUpdatedAt", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("group_weight", new TableInfo.Column("group_weight", "INTEGER", false, 0, null, 1));
        _columnsFeatureApps.put("badge_text", new TableInfo.Column("badge_text", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("badge_text_color", new TableInfo.Column("badge_text_color", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("badge_background_color", new TableInfo.Column("badge_background_color", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("mandatory", new TableInfo.Column("mandatory", "INTEGER", false, 0, null, 1));
        _columnsFeatureApps.put("redirectUrl", new TableInfo.Column("redirectUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatureApps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatureApps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatureApps = new TableInfo("feature_apps", _columnsFeatureApps, _foreignKeysFeatureApps, _indicesFeatureApps);
        final TableInfo _existingFeatureApps = TableInfo.read(_db, "feature_apps");
        // Compares the expected shape with the live table read from the database. Any difference,
        // such as a column that became nullable, fails the open with a message showing both
        // shapes.
        if (! _infoFeatureApps.equals(_existingFeatureApps)) {
          return new RoomOpenHelper.ValidationResult(false, "feature_apps(com.lorvinor.oladriver.configs.appconfig.model.FeatureApp).\n"
                  + " Expected:\n" + _infoFeatureApps + "\n"
                  + " Found:\n" + _existingFeatureApps);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "400b0de7b16cf3724ef1a2bc82b83d48", "560a007b0cb4e181d4bf6bda3eeeb629");
    // The helper is built with the configuration's own factory and name, so the caller controls
    // the file name and the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared, so version changes depend on the migrations or
    // fallback settings in the configuration.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row is blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting rows instead of dropping the table keeps the schema and the identity row intact.
      // The transaction makes the delete all-or-nothing.
      _db.execSQL("DELETE FROM `feature_apps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converters the DAO declares, so Room can check they were supplied when the
    // database was built.
    _typeConvertersMap.put(FeatureAppsStore.class, FeatureAppDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
