package com.lorvinor.oladriver.feeds.repository.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.p_2;
import androidx.room.t0_2;
import androidx.room.w0_2;
import androidx.room.y_2;

import app.feed.store.CardStore;
import app.feed.store.FeedContentDaoImpl;
import app.feed.store.FeedsDao;
import app.feed.store.InfoStore;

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
public final class FeedsDatabase_Impl extends FeedsDatabase {
    /**
     * Volatile, so a thread taking the unlocked fast path in cardDao sees a fully built instance.
     */
    private volatile CardStore contentDao;

    private volatile InfoStore infoDao;

    @Override
    public CardStore cardDao() {
        if (contentDao != null) {
            return contentDao;
        } else {
            // Double-checked locking: at most one FeedContentDaoImpl per database object. cacheDao
            // locks the same monitor.
            synchronized(this) {
                if(contentDao == null) {
                    contentDao = new FeedContentDaoImpl(this);
                }
                return contentDao;
            }
        }
    }

    @Override
    public InfoStore cacheDao() {
        if (infoDao != null) {
            return infoDao;
        } else {
            // Same locking pattern as cardDao; yields at most one FeedsDao per database object.
            synchronized(this) {
                if(infoDao == null) {
                    infoDao = new FeedsDao(this);
                }
                return infoDao;
            }
        }
    }

    @Override
    protected y_2 g() {
        // Both maps stay empty; only the two table names are passed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new y_2(this, _shadowTablesMap, _viewTables, "feeds_content","feeds_info");
    }

    @Override
    protected h_2 h(p_2 configuration) {
        // The first string passed after this callback is the same literal written into
        // room_master_table in a. Change both together.
        final w0_2 _openCallback = new w0_2(configuration, new w0_2.a_2(8) {
            @Override
            public void a(g_2 databaseRef) {
                // Each statement goes through SQLiteInstrumentation when the handle is an
                // SQLiteDatabase, otherwise straight to w. Both branches carry the same SQL, so
                // edit them together.
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.w("CREATE TABLE IF NOT EXISTS `feeds_content` (`id` TEXT NOT NULL, `templateId` TEXT NOT NULL, `family` TEXT NOT NULL, `priority` INTEGER NOT NULL, `template` TEXT NOT NULL, `ttl` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `templateStructure` TEXT NOT NULL, `isShown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS `feeds_content` (`id` TEXT NOT NULL, `templateId` TEXT NOT NULL, `family` TEXT NOT NULL, `priority` INTEGER NOT NULL, `template` TEXT NOT NULL, `ttl` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `templateStructure` TEXT NOT NULL, `isShown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.w("CREATE TABLE IF NOT EXISTS `feeds_info` (`id` TEXT NOT NULL, `currentCta` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `currentImpressions` INTEGER NOT NULL, `maxImpressions` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `extras` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS `feeds_info` (`id` TEXT NOT NULL, `currentCta` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `currentImpressions` INTEGER NOT NULL, `maxImpressions` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `extras` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    // IF NOT EXISTS makes repeating these statements harmless on an existing file.
                    databaseRef.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    // INSERT OR REPLACE keeps a single row under id 42; a rerun overwrites the
                    // stored hash instead of adding a row.
                    databaseRef.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54225033fa8cc2653bc0df173eea286f')");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54225033fa8cc2653bc0df173eea286f')");
                }
            }

            @Override
            public void b(g_2 databaseRef) {
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.w("DROP TABLE IF EXISTS `feeds_content`");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS `feeds_content`");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.w("DROP TABLE IF EXISTS `feeds_info`");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS `feeds_info`");
                }
                // Both tables are dropped before any listener in h_4 is told; a null h_4 skips
                // notification.
                if (FeedsDatabase_Impl.this.h_4 != null) {
                    for (int _i = 0, _size = FeedsDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
                        ((t0_2.b_2) FeedsDatabase_Impl.this.h_4.get(_i)).b(databaseRef);
                    }
                }
            }

            @Override
            protected void c(g_2 databaseRef) {
                if (FeedsDatabase_Impl.this.h_4 != null) {
                    for (int _i = 0, _size = FeedsDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
                        ((t0_2.b_2) FeedsDatabase_Impl.this.h_4.get(_i)).a(databaseRef);
                    }
                }
            }

            @Override
            public void d(g_2 databaseRef) {
                // Keep this assignment first: x and every listener run after a already holds this
                // handle.
                FeedsDatabase_Impl.this.a = databaseRef;
                FeedsDatabase_Impl.this.x(databaseRef);
                if (FeedsDatabase_Impl.this.h_4 != null) {
                    for (int _i = 0, _size = FeedsDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
                        ((t0_2.b_2) FeedsDatabase_Impl.this.h_4.get(_i)).c(databaseRef);
                    }
                }
            }

            @Override
            public void e(g_2 databaseRef) {
            }

            @Override
            public void f(g_2 databaseRef) {
                h1.c_2.b(databaseRef);
            }

            // Checks both tables against the columns declared below. It returns false at the first
            // mismatch, so feeds_info is not checked when feeds_content differs.
            @Override
            protected w0_2.b_2 g(g_2 databaseRef) {
                // Capacity 9 matches the nine columns in the feeds_content CREATE TABLE in a. Keep
                // names and types in step with that statement.
                final HashMap<String, h1.g_2.a_2> _columnsFeedsContent = new HashMap<String, h1.g_2.a_2>(9);
                // id alone has 1 in the fourth argument, matching PRIMARY KEY(`id`); every other
                // column has 0.
                _columnsFeedsContent.put("id", new h1.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsFeedsContent.put("templateId", new h1.g_2.a_2("templateId", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("family", new h1.g_2.a_2("family", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("priority", new h1.g_2.a_2("priority", "INTEGER", true, 0, null, 1));
                _columnsFeedsContent.put("template", new h1.g_2.a_2("template", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("ttl", new h1.g_2.a_2("ttl", "INTEGER", true, 0, null, 1));
                _columnsFeedsContent.put("maxCta", new h1.g_2.a_2("maxCta", "INTEGER", true, 0, null, 1));
                _columnsFeedsContent.put("templateStructure", new h1.g_2.a_2("templateStructure", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("isShown", new h1.g_2.a_2("isShown", "INTEGER", true, 0, null, 1));
                final HashSet<h1.g_2.b_2> _foreignKeysFeedsContent = new HashSet<h1.g_2.b_2>(0);
                final HashSet<h1.g_2.d_2> _indicesFeedsContent = new HashSet<h1.g_2.d_2>(0);
                final h1.g_2 _infoFeedsContent = new h1.g_2("feeds_content", _columnsFeedsContent, _foreignKeysFeedsContent, _indicesFeedsContent);
                final h1.g_2 _existingFeedsContent = h1.g_2.a(databaseRef, "feeds_content");
                // The failure text holds the expected and found descriptions, so a mismatch names
                // the differing table.
                if (! _infoFeedsContent.equals(_existingFeedsContent)) {
                    return new w0_2.b_2(false, "feeds_content(com.lorvinor.oladriver.feeds.repository.entity.FeedsContentEntity).\n"
                            + " Expected:\n" + _infoFeedsContent + "\n"
                            + " Found:\n" + _existingFeedsContent);
                }
                // Same nine-column layout as the feeds_info CREATE TABLE in a; names and types
                // must stay in step.
                final HashMap<String, h1.g_2.a_2> _columnsFeedsInfo = new HashMap<String, h1.g_2.a_2>(9);
                _columnsFeedsInfo.put("id", new h1.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsFeedsInfo.put("currentCta", new h1.g_2.a_2("currentCta", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("maxCta", new h1.g_2.a_2("maxCta", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("currentImpressions", new h1.g_2.a_2("currentImpressions", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("maxImpressions", new h1.g_2.a_2("maxImpressions", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("ttl", new h1.g_2.a_2("ttl", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("cardType", new h1.g_2.a_2("cardType", "TEXT", true, 0, null, 1));
                _columnsFeedsInfo.put("dataSource", new h1.g_2.a_2("dataSource", "TEXT", true, 0, null, 1));
                _columnsFeedsInfo.put("extras", new h1.g_2.a_2("extras", "TEXT", true, 0, null, 1));
                final HashSet<h1.g_2.b_2> _foreignKeysFeedsInfo = new HashSet<h1.g_2.b_2>(0);
                final HashSet<h1.g_2.d_2> _indicesFeedsInfo = new HashSet<h1.g_2.d_2>(0);
                final h1.g_2 _infoFeedsInfo = new h1.g_2("feeds_info", _columnsFeedsInfo, _foreignKeysFeedsInfo, _indicesFeedsInfo);
                final h1.g_2 _existingFeedsInfo = h1.g_2.a(databaseRef, "feeds_info");
                if (! _infoFeedsInfo.equals(_existingFeedsInfo)) {
                    return new w0_2.b_2(false, "feeds_info(com.lorvinor.oladriver.feeds.repository.entity.FeedsInfoEntity).\n"
                            + " Expected:\n" + _infoFeedsInfo + "\n"
                            + " Found:\n" + _existingFeedsInfo);
                }
                // Reached only when both tables match.
                return new w0_2.b_2(true, null);
            }
        }, "54225033fa8cc2653bc0df173eea286f", "1f957c8d1c999219a843225d1c4ccd78");
        // Helper settings come from configuration.b, configuration.c and the open callback above.
        // The helper itself comes from configuration.a.
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        final h_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> q() {
        // Keys are the DAO types returned by cardDao and cacheDao. Each maps to the converter list
        // of the class that implements it.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CardStore.class, FeedContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(InfoStore.class, FeedsDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public List<g1.b_2> j(
            Map<Class<? extends g1.a_2>, g1.a_2> autoMigrationSpecs) {
        // Always an empty list; the map passed in is not read.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends g1.a_2>> p() {
        // Always an empty set.
        final HashSet<Class<? extends g1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends g1.a_2>>();
        return _autoMigrationSpecsSet;
    }
}
