/*
 * Stores and reads the single MiroRexDetails config row through Room. saveConfig writes a row with
 * insert-or-replace inside a transaction as a suspend call. getConfig returns a LiveData that
 * re-reads the table whenever Room's invalidation tracker reports a change to it, and fetchConfig
 * reads it once as a suspend call. Both readers map a row to an object in the same way. The
 * sync-interval map is stored as a string through the shared Converters instance, and the embedded
 * WomInterval is spread over the configInterval and taskUpdateInterval columns.
 */
package app.mirorex;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.converter.Converters;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import wom.config.MiroRexDetails;
import wom.config.WomInterval;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room data access for the MiroRexDetails table. Reads take only the first row, so a table
 * holding several rows still yields one config, and an empty table yields null.
 */
public final class MiroRexDetailsDao implements ConfigRepository {
    /**
     * The insert binding and both readers use this one instance, so the map is written to text and
     * parsed back by the same object.
     */
    private final Converters converters = new Converters();
    private final RoomDatabase database;
    /**
     * Compiled once from createQuery and reused for each saveConfig call.
     */
    private final EntityInsertionAdapter<MiroRexDetails> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Both statements are only built here. Room compiles their SQL later, when they are first
     * used.
     */
    public MiroRexDetailsDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<MiroRexDetails>(database) {
            // Bind indexes 1 to 6 follow the column order in the INSERT text, so a change to one
            // must be matched in the other.
            @Override
            public void bind(SupportSQLiteStatement statement, MiroRexDetails config) {
                // A null field is stored as SQL NULL, and the readers' isNull checks turn it back
                // into null.
                if (config.getWorkOrderId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, config.getWorkOrderId());
                }
                if (config.getWorkOrderVersion() == null) {
                    statement.bindNull(2);
                } else {
                    // The Integer version is stored as an SQLite integer through bindLong.
                    statement.bindLong(2, config.getWorkOrderVersion().intValue());
                }
                // When the converter returns null, the column is stored as NULL, and on read that
                // NULL is handed to toSyncIntervals.
                String syncIntervals = MiroRexDetailsDao.this.converters.fromSyncIntervals(config.getSyncIntervals());
                if (syncIntervals == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, syncIntervals);
                }
                // configId is a primitive, so this column is always bound with a value and is
                // never NULL.
                statement.bindLong(4, config.getConfigId());
                // A null interval sets both columns to NULL, which the readers take to mean there
                // is no interval. WomInterval(30, 60) is stored as configInterval 30 and
                // taskUpdateInterval 60.
                WomInterval interval = config.getIntervals();
                if (interval != null) {
                    statement.bindLong(5, interval.getConfigInterval());
                    statement.bindLong(6, interval.getTaskUpdateInterval());
                } else {
                    statement.bindNull(5);
                    statement.bindNull(6);
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a key or unique constraint is replaced
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `MiroRexDetails` (`workOrderId`,`workOrderVersion`,`syncIntervals`,`configId`,`configInterval`,`taskUpdateInterval`) VALUES (?,?,?,?,?,?)";
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MiroRexDetails";
            }
        };
    }

    @Override
    public LiveData<MiroRexDetails> getConfig() {
        // This query has no bind arguments. It is kept for the life of the LiveData, not released
        // after each run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from MiroRexDetails", 0);
        // The LiveData runs the callable again whenever MiroRexDetails changes, so the query
        // must outlive each run. It is released only in finalize.
        return database.getInvalidationTracker().createLiveData(new String[]{"MiroRexDetails"}, true, new Callable<MiroRexDetails>() {
            @Override
            public MiroRexDetails call() throws Exception {
                // Each run reads inside a transaction. The transaction is marked successful only
                // after the row is mapped, and the finally block always ends it.
                MiroRexDetailsDao.this.database.beginTransaction();
                MiroRexDetails config;
                try {
                    WomInterval interval = null;
                    config = null;
                    // Every run executes the same pooled query object captured above.
                    Cursor cursor = DBUtil.query(MiroRexDetailsDao.this.database, query, false, null);
                    try {
                        // Columns are found by name because the query selects with *. A column
                        // missing from the table throws here instead of reading the wrong index.
                        int workOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workOrderId");
                        int workOrderVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workOrderVersion");
                        int syncIntervalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncIntervals");
                        int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configId");
                        int configIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configInterval");
                        int taskUpdateIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskUpdateInterval");
                        // On an empty table moveToFirst is false, so config stays null and the
                        // LiveData emits null.
                        if (cursor.moveToFirst()) {
                            String workOrderId = cursor.isNull(workOrderIdIndex) ? null : cursor.getString(workOrderIdIndex);
                            Integer workOrderVersion = cursor.isNull(workOrderVersionIndex) ? null : Integer.valueOf(cursor.getInt(workOrderVersionIndex));
                            String syncIntervalsValue = cursor.isNull(syncIntervalsIndex) ? null : cursor.getString(syncIntervalsIndex);
                            // The raw string, which may be null, goes through the same Converters
                            // instance that wrote it.
                            Map<String, Set<String>> syncIntervals = MiroRexDetailsDao.this.converters.toSyncIntervals(syncIntervalsValue);
                            // The embedded interval exists only when one of its columns is set
                            if (!cursor.isNull(configIntervalIndex) || !cursor.isNull(taskUpdateIntervalIndex)) {
                                int configInterval = cursor.getInt(configIntervalIndex);
                                int taskUpdateInterval = cursor.getInt(taskUpdateIntervalIndex);
                                interval = new WomInterval(configInterval, taskUpdateInterval);
                            }
                            // configId is not a constructor argument, so it is set on the object
                            // after it is created.
                            config = new MiroRexDetails(workOrderId, workOrderVersion, interval, syncIntervals);
                            config.setConfigId(cursor.getInt(configIdIndex));
                        }
                        // If any column read above throws, this line is skipped and endTransaction
                        // closes the transaction without the success mark.
                        MiroRexDetailsDao.this.database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    MiroRexDetailsDao.this.database.endTransaction();
                }
                return config;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Runs one read as a suspend call and completes the continuation with the config, or null when
     * the table is empty.
     */
    @Override
    public Object fetchConfig(Continuation<? super MiroRexDetails> $completion) {
        // This query belongs to this call alone and is released in the finally block below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from MiroRexDetails", 0);
        // The signal lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // Unlike getConfig, this read is not wrapped in a transaction; the false argument says so.
        return CoroutinesRoom.execute(database, false, signal, new Callable<MiroRexDetails>() {
            @Override
            public MiroRexDetails call() throws Exception {
                WomInterval interval = null;
                MiroRexDetails config = null;
                Cursor cursor = DBUtil.query(MiroRexDetailsDao.this.database, query, false, null);
                try {
                    int workOrderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workOrderId");
                    int workOrderVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workOrderVersion");
                    int syncIntervalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "syncIntervals");
                    int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configId");
                    int configIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "configInterval");
                    int taskUpdateIntervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskUpdateInterval");
                    // The mapping matches getConfig. Only the first row is read.
                    if (cursor.moveToFirst()) {
                        String workOrderId = cursor.isNull(workOrderIdIndex) ? null : cursor.getString(workOrderIdIndex);
                        Integer workOrderVersion = cursor.isNull(workOrderVersionIndex) ? null : Integer.valueOf(cursor.getInt(workOrderVersionIndex));
                        String syncIntervalsValue = cursor.isNull(syncIntervalsIndex) ? null : cursor.getString(syncIntervalsIndex);
                        Map<String, Set<String>> syncIntervals = MiroRexDetailsDao.this.converters.toSyncIntervals(syncIntervalsValue);
                        // The embedded interval exists only when one of its columns is set
                        if (!cursor.isNull(configIntervalIndex) || !cursor.isNull(taskUpdateIntervalIndex)) {
                            int configInterval = cursor.getInt(configIntervalIndex);
                            int taskUpdateInterval = cursor.getInt(taskUpdateIntervalIndex);
                            interval = new WomInterval(configInterval, taskUpdateInterval);
                        }
                        config = new MiroRexDetails(workOrderId, workOrderVersion, interval, syncIntervals);
                        config.setConfigId(cursor.getInt(configIdIndex));
                    }
                } finally {
                    cursor.close();
                    // Once the query is released it goes back to Room's pool, so it must not be
                    // used after this point.
                    query.release();
                }
                return config;
            }
        }, $completion);
    }

    /**
     * Returns an empty list. This class creates its own Converters instance directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object saveConfig(MiroRexDetails config, Continuation<? super Unit> $completion) {
        // The true argument runs the write in a transaction. When it commits, Room reports the
        // change to MiroRexDetails, and that triggers getConfig's LiveData to read again.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MiroRexDetailsDao.this.database.beginTransaction();
                try {
                    MiroRexDetailsDao.this.insertionAdapter.insert(config);
                    // If insert throws, this line is skipped and endTransaction rolls the write
                    // back.
                    MiroRexDetailsDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MiroRexDetailsDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }
}
