package com.lorvinor.oladriver.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.p_2;
import androidx.room.w0_2;
import androidx.room.y_2;

import app.feature.db.FeatureAppDao;
import app.feature.db.FeatureAppsStore;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import j1.g_2;
import j1.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
  private volatile FeatureAppsStore featureAppsStore;

  @Override
  public FeatureAppsStore getDao() {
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
  protected y_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new y_2(this, _shadowTablesMap, _viewTables, "feature_apps");
  }

  @Override
  protected h_2 h(final p_2 configuration) {
    final w0_2 _openCallback = new w0_2(configuration, new w0_2.a_2(4) {
      @Override
      public void a(final g_2 _db) {
        final boolean _isDBObject = (Object) _db instanceof SQLiteDatabase;
        if(!_isDBObject)
		{
		_db.w("CREATE TABLE IF NOT EXISTS `feature_apps` (`appId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `owner` TEXT, `enabled` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `icon` TEXT, `launcher` TEXT NOT NULL, `launcherExtras` TEXT, `onDashboard` INTEGER NOT NULL, `body` TEXT, `activeIcon` TEXT, `metrics` TEXT, `metricsUpdatedAt` TEXT, `group_id` TEXT, `group_name` TEXT, `group_weight` INTEGER, `badge_text` TEXT, `badge_text_color` TEXT, `badge_background_color` TEXT, `packageName` TEXT, `source` TEXT, `mandatory` INTEGER, `redirectUrl` TEXT, PRIMARY KEY(`appId`))");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS `feature_apps` (`appId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `owner` TEXT, `enabled` INTEGER NOT NULL, `badge` INTEGER NOT NULL, `icon` TEXT, `launcher` TEXT NOT NULL, `launcherExtras` TEXT, `onDashboard` INTEGER NOT NULL, `body` TEXT, `activeIcon` TEXT, `metrics` TEXT, `metricsUpdatedAt` TEXT, `group_id` TEXT, `group_name` TEXT, `group_weight` INTEGER, `badge_text` TEXT, `badge_text_color` TEXT, `badge_background_color` TEXT, `packageName` TEXT, `source` TEXT, `mandatory` INTEGER, `redirectUrl` TEXT, PRIMARY KEY(`appId`))");
		}
        if(!_isDBObject)
		{
		_db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		}
        if(!_isDBObject)
		{
		_db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '400b0de7b16cf3724ef1a2bc82b83d48')");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '400b0de7b16cf3724ef1a2bc82b83d48')");
		}
      }

      @Override
      public void b(final g_2 _db) {
        final boolean _isDBObject = (Object) _db instanceof SQLiteDatabase;
        if(!_isDBObject)
		{
		_db.w("DROP TABLE IF EXISTS `feature_apps`");
		}
		else
		{
		SQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) _db, "DROP TABLE IF EXISTS `feature_apps`");
		}
        if (AppDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_4.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(final g_2 _db) {
        if (AppDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_4.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.x(_db);
        if (AppDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_4.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        h1.c_2.b(_db);
      }

      @Override
      protected w0_2.b_2 g(final g_2 _db) {
        final HashMap<String, h1.g_2.a_2> _columnsFeatureApps = new HashMap<String, h1.g_2.a_2>(25);
        _columnsFeatureApps.put("appId", new h1.g_2.a_2("appId", "TEXT", true, 1, null, 1));
        _columnsFeatureApps.put("type", new h1.g_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsFeatureApps.put("name", new h1.g_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFeatureApps.put("weight", new h1.g_2.a_2("weight", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("owner", new h1.g_2.a_2("owner", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("enabled", new h1.g_2.a_2("enabled", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("badge", new h1.g_2.a_2("badge", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("icon", new h1.g_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("launcher", new h1.g_2.a_2("launcher", "TEXT", true, 0, null, 1));
        _columnsFeatureApps.put("launcherExtras", new h1.g_2.a_2("launcherExtras", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("onDashboard", new h1.g_2.a_2("onDashboard", "INTEGER", true, 0, null, 1));
        _columnsFeatureApps.put("body", new h1.g_2.a_2("body", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("activeIcon", new h1.g_2.a_2("activeIcon", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("metrics", new h1.g_2.a_2("metrics", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("metricsUpdatedAt", new h1.g_2.a_2("metricsUpdatedAt", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("group_id", new h1.g_2.a_2("group_id", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("group_name", new h1.g_2.a_2("group_name", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("group_weight", new h1.g_2.a_2("group_weight", "INTEGER", false, 0, null, 1));
        _columnsFeatureApps.put("badge_text", new h1.g_2.a_2("badge_text", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("badge_text_color", new h1.g_2.a_2("badge_text_color", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("badge_background_color", new h1.g_2.a_2("badge_background_color", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("packageName", new h1.g_2.a_2("packageName", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("source", new h1.g_2.a_2("source", "TEXT", false, 0, null, 1));
        _columnsFeatureApps.put("mandatory", new h1.g_2.a_2("mandatory", "INTEGER", false, 0, null, 1));
        _columnsFeatureApps.put("redirectUrl", new h1.g_2.a_2("redirectUrl", "TEXT", false, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysFeatureApps = new HashSet<h1.g_2.b_2>(0);
        final HashSet<h1.g_2.d_2> _indicesFeatureApps = new HashSet<h1.g_2.d_2>(0);
        final h1.g_2 _infoFeatureApps = new h1.g_2("feature_apps", _columnsFeatureApps, _foreignKeysFeatureApps, _indicesFeatureApps);
        final h1.g_2 _existingFeatureApps = h1.g_2.a(_db, "feature_apps");
        if (! _infoFeatureApps.equals(_existingFeatureApps)) {
          return new w0_2.b_2(false, "feature_apps(com.lorvinor.oladriver.configs.appconfig.model.FeatureApp).\n"
                  + " Expected:\n" + _infoFeatureApps + "\n"
                  + " Found:\n" + _existingFeatureApps);
        }
        return new w0_2.b_2(true, null);
      }
    }, "400b0de7b16cf3724ef1a2bc82b83d48", "560a007b0cb4e181d4bf6bda3eeeb629");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final h_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<g1.b_2> j(
      final Map<Class<? extends g1.a_2>, g1.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends g1.a_2>> p() {
    return new HashSet<Class<? extends g1.a_2>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FeatureAppsStore.class, FeatureAppDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
