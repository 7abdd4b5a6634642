/*
 * Backs the feeds storage with a SQLite database of two tables, feeds_content and feeds_info, and
 * hands out one lazily built store object for each. createOpenHelper builds the schema callback,
 * which creates, drops, checks and opens the tables; the helper factory from the configuration
 * then builds the open helper around it. The two stores, the invalidation tracker, schema
 * validation and clearAllTables all use the same two table names, so a rename has to reach every
 * one of them. Each SQL statement in the callback goes through SQLiteInstrumentation when the
 * handle is a plain SQLiteDatabase.
 */
package com.lorvinor.oladriver.feeds.repository.room;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.InvalidationTracker;

import app.feed.store.CardStore;
import app.feed.store.FeedContentDaoImpl;
import app.feed.store.FeedsDao;
import app.feed.store.InfoStore;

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

/**
 * Concrete database class that caches its two stores and runs every schema step through the open
 * callback built in createOpenHelper.
 */
@Instrumented
public final class FeedsDatabase_Impl extends FeedsDatabase {
    /**
     * Stays null until cardDao first runs. It is volatile so that a thread taking the unlocked
     * fast path sees a fully built store.
     */
    private volatile CardStore contentDao;

    /**
     * Cache for cacheDao, filled lazily under the same lock and volatile for the same reason as
     * contentDao.
     */
    private volatile InfoStore infoDao;

    /**
     * Double-checked creation. The unlocked read returns at once once the store exists. The second
     * null test inside the lock stops two racing first callers from each building a
     * FeedContentDaoImpl.
     */
    @Override
    public CardStore cardDao() {
        if (contentDao != null) {
            return contentDao;
        } else {
            synchronized(this) {
                if(contentDao == null) {
                    contentDao = new FeedContentDaoImpl(this);
                }
                return contentDao;
            }
        }
    }

    /**
     * Same double-checked pattern as cardDao, but it builds a FeedsDao and exposes it as an
     * InfoStore. It locks on this, so it contends with cardDao only during first creation.
     */
    @Override
    public InfoStore cacheDao() {
        if (infoDao != null) {
            return infoDao;
        } else {
            synchronized(this) {
                if(infoDao == null) {
                    infoDao = new FeedsDao(this);
                }
                return infoDao;
            }
        }
    }

    /**
     * The shadow-table and view maps are empty because the schema has no full-text tables or
     * views. The tracker watches just the two named tables, and these names must match the CREATE
     * TABLE statements.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feeds_content","feeds_info");
    }

    /**
     * Builds the helper that opens the database. The integer given to Delegate is the schema
     * version that Room compares with the version stored in the file when it decides whether to
     * migrate.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first string passed after this callback is the same literal written into
        // room_master_table in createAllTables. Change both together.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
            @Override
            public void createAllTables(SupportSQLiteDatabase databaseRef) {
                // Each statement goes through SQLiteInstrumentation when the handle is an
                // SQLiteDatabase, otherwise straight to databaseRef. Both branches carry the same
                // SQL, so edit them together.
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    // IF NOT EXISTS makes this a no-op when the table is already there. id is the
                    // text primary key, and every column is NOT NULL, which onValidateSchema also
                    // expects.
                    databaseRef.execSQL("CREATE TABLE IF NOT EXISTS `feeds_content` (`id` TEXT NOT NULL, `templateId` TEXT NOT NULL, `family` TEXT NOT NULL, `priority` INTEGER NOT NULL, `template` TEXT NOT NULL, `ttl` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `templateStructure` TEXT NOT NULL, `isShown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS `feeds_content` (`id` TEXT NOT NULL, `templateId` TEXT NOT NULL, `family` TEXT NOT NULL, `priority` INTEGER NOT NULL, `template` TEXT NOT NULL, `ttl` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `templateStructure` TEXT NOT NULL, `isShown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.execSQL("CREATE TABLE IF NOT EXISTS `feeds_info` (`id` TEXT NOT NULL, `currentCta` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `currentImpressions` INTEGER NOT NULL, `maxImpressions` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `extras` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS `feeds_info` (`id` TEXT NOT NULL, `currentCta` INTEGER NOT NULL, `maxCta` INTEGER NOT NULL, `currentImpressions` INTEGER NOT NULL, `maxImpressions` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `cardType` TEXT NOT NULL, `dataSource` TEXT NOT NULL, `extras` TEXT NOT NULL, PRIMARY KEY(`id`))");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                }
                // INSERT OR REPLACE keeps a single row under its fixed id. Running the statement
                // again overwrites the stored hash instead of adding a second row.
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54225033fa8cc2653bc0df173eea286f')");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54225033fa8cc2653bc0df173eea286f')");
                }
            }

            // Removes both tables with IF EXISTS, so it succeeds even when one or both are already
            // gone.
            @Override
            public void dropAllTables(SupportSQLiteDatabase databaseRef) {
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.execSQL("DROP TABLE IF EXISTS `feeds_content`");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS `feeds_content`");
                }
                if(!((Object) databaseRef instanceof SQLiteDatabase)){
                    databaseRef.execSQL("DROP TABLE IF EXISTS `feeds_info`");
                }else {
                    SQLiteDatabase db = (SQLiteDatabase) (Object) databaseRef;
                    SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS `feeds_info`");
                }
                // Both tables are dropped before any listener in mCallbacks is told; a null mCallbacks skips
                // notification.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        (mCallbacks.get(_i)).onDestructiveMigration(databaseRef);
                    }
                }
            }

            // Tables already exist by this point, so the method only forwards the creation event
            // to each registered listener in list order.
            @Override
            protected void onCreate(SupportSQLiteDatabase databaseRef) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        (mCallbacks.get(_i)).onCreate(databaseRef);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase databaseRef) {
                // Keep this assignment first: internalInitInvalidationTracker and every listener run
                // after mDatabase already holds this handle.
                mDatabase = databaseRef;
                internalInitInvalidationTracker(databaseRef);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        (mCallbacks.get(_i)).onOpen(databaseRef);
                    }
                }
            }

            // No work is needed before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase databaseRef) {
            }

            // After migrations, DBUtil removes any full-text sync triggers found in the schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase databaseRef) {
                DBUtil.dropFtsSyncTriggers(databaseRef);
            }

            // Describes the schema this code expects, reads the live schema with TableInfo.read
            // and compares the two, feeds_content first. The first mismatch returns a failed
            // result that names the table and prints the expected and found layouts, and
            // feeds_info is then not checked. Only when both tables match does it return success.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase databaseRef) {
                // Capacity 9 matches the nine columns in the feeds_content CREATE TABLE in
                // createAllTables. Keep names and types in step with that statement.
                final HashMap<String, TableInfo.Column> _columnsFeedsContent = new HashMap<String, TableInfo.Column>(9);
                // Arguments are name, SQL type, NOT NULL, primary-key position, default, and
                // origin. A position of 1 marks id as the only key column, matching PRIMARY
                // KEY(`id`). Every other column uses 0.
                _columnsFeedsContent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsFeedsContent.put("templateId", new TableInfo.Column("templateId", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("family", new TableInfo.Column("family", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                _columnsFeedsContent.put("template", new TableInfo.Column("template", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, 1));
                _columnsFeedsContent.put("maxCta", new TableInfo.Column("maxCta", "INTEGER", true, 0, null, 1));
                _columnsFeedsContent.put("templateStructure", new TableInfo.Column("templateStructure", "TEXT", true, 0, null, 1));
                _columnsFeedsContent.put("isShown", new TableInfo.Column("isShown", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected. An index added to the live table
                // outside this code would make the comparison fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeedsContent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFeedsContent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFeedsContent = new TableInfo("feeds_content", _columnsFeedsContent, _foreignKeysFeedsContent, _indicesFeedsContent);
                final TableInfo _existingFeedsContent = TableInfo.read(databaseRef, "feeds_content");
                // TableInfo equality compares columns, foreign keys and indices. A type change, a
                // nullability change or an extra column is enough to fail validation here.
                if (! _infoFeedsContent.equals(_existingFeedsContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "feeds_content(com.lorvinor.oladriver.feeds.repository.entity.FeedsContentEntity).\n"
                            + " Expected:\n" + _infoFeedsContent + "\n"
                            + " Found:\n" + _existingFeedsContent);
                }
                // Same nine-column layout as the feeds_info CREATE TABLE in createAllTables; names
                // and types must stay in step.
                final HashMap<String, TableInfo.Column> _columnsFeedsInfo = new HashMap<String, TableInfo.Column>(9);
                // Same column rules as feeds_content: id is the sole key column and every column
                // is NOT NULL with no default.
                _columnsFeedsInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsFeedsInfo.put("currentCta", new TableInfo.Column("currentCta", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("maxCta", new TableInfo.Column("maxCta", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("currentImpressions", new TableInfo.Column("currentImpressions", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("maxImpressions", new TableInfo.Column("maxImpressions", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, 1));
                _columnsFeedsInfo.put("cardType", new TableInfo.Column("cardType", "TEXT", true, 0, null, 1));
                _columnsFeedsInfo.put("dataSource", new TableInfo.Column("dataSource", "TEXT", true, 0, null, 1));
                _columnsFeedsInfo.put("extras", new TableInfo.Column("extras", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeedsInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFeedsInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFeedsInfo = new TableInfo("feeds_info", _columnsFeedsInfo, _foreignKeysFeedsInfo, _indicesFeedsInfo);
                final TableInfo _existingFeedsInfo = TableInfo.read(databaseRef, "feeds_info");
                // Reached only when feeds_content matched. The message format is the same as for
                // the first table.
                if (! _infoFeedsInfo.equals(_existingFeedsInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "feeds_info(com.lorvinor.oladriver.feeds.repository.entity.FeedsInfoEntity).\n"
                            + " Expected:\n" + _infoFeedsInfo + "\n"
                            + " Found:\n" + _existingFeedsInfo);
                }
                // Both live tables matched their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "54225033fa8cc2653bc0df173eea286f", "1f957c8d1c999219a843225d1c4ccd78");
        // Helper settings come from configuration.context, configuration.name and the open callback
        // above. The helper itself comes from configuration.sqliteOpenHelperFactory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // The factory comes from the configuration, so the caller building the database decides
        // which helper implementation is used.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Maps each store interface to the converter classes its implementation requests. The base
     * class can then check these needs against the converters supplied when the database was
     * built.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CardStore.class, FeedContentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(InfoStore.class, FeedsDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Always returns an empty list, whatever specs are passed in, so no automatic migration steps
     * are offered.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * The set is always empty, which matches getAutoMigrations offering no automatic migrations.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Deletes every row from both tables but keeps the tables and the stored identity row.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the configuration allows main-thread
        // queries. Callers must run this on a background thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction. If the second one throws,
            // setTransactionSuccessful is skipped and the first delete is rolled back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `feeds_content`");
            _db.execSQL("DELETE FROM `feeds_info`");
            super.setTransactionSuccessful();
        } finally {
            // Runs on every path, so the transaction is always closed: committed after success,
            // rolled back after a failure.
            super.endTransaction();
        }
    }
}
