/*
 * Builds and checks the SQLite schema behind AppDatabase and hands out its data-access objects.
 * createOpenHelper wraps a schema delegate for version 5 in a RoomOpenHelper. That delegate
 * creates, drops and validates six tables: WomOrder, RalviRen, WomTask, MiroRexDetails,
 * PendingWomTask and SyncEntityDetails, linked by cascading foreign keys from WomOrder down to
 * RalviRen and WomTask. On each open, onOpen stores the connection in mDatabase and turns on
 * foreign keys. The invalidation tracker and clearAllTables both work over the same six tables.
 * Five getters each lazily build one DAO bound to this database, cache it in a volatile field and
 * share this object's monitor when they build it.
 */
package com.lorvinor.partner.wom.framework.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import jobqueue.JobStore;
import jobqueue.RalviRenDaoImpl;
import sync.SyncEntityDetailsDao;
import app.sync2.SyncEntityDetailsDaoImpl;
import app.mirorex.ConfigRepository;
import app.mirorex.MiroRexDetailsDao;
import app.dao2.WomDao;
import app.dao2.WomDaoImpl;
import app.dao.WomTaskDaoImpl;
import app.dao.WorkOrderDao;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter, while holding this object's
   * lock. The field is volatile so the getter's unlocked first read sees either null or a fully
   * constructed DAO.
   */
  private volatile JobStore jobStore;

  private volatile WomDao womDao;

  /**
   * Declared as WorkOrderDao, but getWorkOrderDao stores a WomTaskDaoImpl here.
   */
  private volatile WorkOrderDao workOrderDao;

  /**
   * getConfigRepository stores a MiroRexDetailsDao here.
   */
  private volatile ConfigRepository configRepository;

  /**
   * getSyncEntityDetailsDao stores a SyncEntityDetailsDaoImpl here.
   */
  private volatile SyncEntityDetailsDao syncEntityDetailsDao;

  /**
   * The returned helper uses the RoomOpenHelper as its callback, so creating, upgrading and
   * opening the database file all pass through the delegate defined inline here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(5) gives the schema version. The two hash strings passed after the delegate are
    // RoomOpenHelper's identity hash and legacy hash. The identity hash must be the same string
    // that createAllTables writes into room_master_table.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      // Creates tables parent first: WomOrder, then RalviRen, which references it, then WomTask,
      // which references both. The standalone tables follow, and room_master_table comes last.
      // Every statement uses IF NOT EXISTS, so running it against a file that already has a table
      // leaves that table untouched.
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Framework databases are routed through New Relic's instrumented execSQL.
        final boolean _needsRecreate = (Object) _db instanceof SQLiteDatabase ? false : true;
        // Every statement in this delegate appears twice with identical SQL; only the execution
        // path differs. A schema change must edit both copies and the matching TableInfo in
        // onValidateSchema, or validation will fail on the next open.
        if (!_needsRecreate) {
          // Of the 17 columns, only id, status and version are NOT NULL. The notNull flags in
          // onValidateSchema repeat this exactly.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `WomOrder` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `version` INTEGER NOT NULL, `workOrderStartTime` INTEGER, `workOrderEndTime` INTEGER, `cancellationReason` TEXT, `source` TEXT, `isHelpCallingEnabled` INTEGER, `helpCallingNumber` TEXT, `pickupWarningTimeMax` INTEGER, `pickupWarningTimeMid` INTEGER, `pickupWarningTimeMidText` TEXT, `pickupWarningTimeEndText` TEXT, `deliverWarningTimeMax` INTEGER, `deliverWarningTimeMid` INTEGER, `deliverWarningTimeMidText` TEXT, `deliverWarningTimeEndText` TEXT, PRIMARY KEY(`id`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `WomOrder` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `version` INTEGER NOT NULL, `workOrderStartTime` INTEGER, `workOrderEndTime` INTEGER, `cancellationReason` TEXT, `source` TEXT, `isHelpCallingEnabled` INTEGER, `helpCallingNumber` TEXT, `pickupWarningTimeMax` INTEGER, `pickupWarningTimeMid` INTEGER, `pickupWarningTimeMidText` TEXT, `pickupWarningTimeEndText` TEXT, `deliverWarningTimeMax` INTEGER, `deliverWarningTimeMid` INTEGER, `deliverWarningTimeMidText` TEXT, `deliverWarningTimeEndText` TEXT, PRIMARY KEY(`id`))");
        }
        if (!_needsRecreate) {
          // workOrderId is NOT NULL here, so every job row must name a WomOrder id while
          // enforcement is on. Deleting that order deletes the job and, through WomTask's jobId
          // key, that job's tasks too.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `RalviRen` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `tenant` TEXT, `workOrderId` TEXT NOT NULL, `vehicleId` TEXT, `customerName` TEXT, `orderCode` TEXT, `riderId` TEXT, `vendorName` TEXT, `orderId` TEXT, `pickup` TEXT, `deliver` TEXT, `pickupPhone` TEXT, `deliveryPhone` TEXT, `otpEnabled` TEXT, `orderDeliveryTime` INTEGER, `readyToPickUpTime` INTEGER, `jobStartTime` INTEGER, `orderPickupTime` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `RalviRen` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `tenant` TEXT, `workOrderId` TEXT NOT NULL, `vehicleId` TEXT, `customerName` TEXT, `orderCode` TEXT, `riderId` TEXT, `vendorName` TEXT, `orderId` TEXT, `pickup` TEXT, `deliver` TEXT, `pickupPhone` TEXT, `deliveryPhone` TEXT, `otpEnabled` TEXT, `orderDeliveryTime` INTEGER, `readyToPickUpTime` INTEGER, `jobStartTime` INTEGER, `orderPickupTime` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        }
        // Indexing the child column lets a delete from WomOrder find the RalviRen rows to cascade
        // without scanning the whole table.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_RalviRen_workOrderId` ON `RalviRen` (`workOrderId`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_RalviRen_workOrderId` ON `RalviRen` (`workOrderId`)");
        }
        // workOrderId is nullable here, and SQLite does not check a NULL foreign key, so a task
        // may have no order. jobId is NOT NULL, so with enforcement on it always names an existing
        // RalviRen.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `WomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`jobId`) REFERENCES `RalviRen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `WomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`jobId`) REFERENCES `RalviRen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        }
        if (!_needsRecreate) {
          // These index names are part of the schema check. A renamed index makes the TableInfo
          // comparison in onValidateSchema fail even if the columns are unchanged.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_WomTask_jobId` ON `WomTask` (`jobId`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WomTask_jobId` ON `WomTask` (`jobId`)");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_WomTask_workOrderId` ON `WomTask` (`workOrderId`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_WomTask_workOrderId` ON `WomTask` (`workOrderId`)");
        }
        if (!_needsRecreate) {
          // configId is the integer primary key. workOrderId has no foreign key here, so config
          // rows stay in place when the order they name is deleted.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `MiroRexDetails` (`workOrderId` TEXT, `workOrderVersion` INTEGER, `syncIntervals` TEXT, `configId` INTEGER NOT NULL, `configInterval` INTEGER NOT NULL, `taskUpdateInterval` INTEGER NOT NULL, PRIMARY KEY(`configId`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `MiroRexDetails` (`workOrderId` TEXT, `workOrderVersion` INTEGER, `syncIntervals` TEXT, `configId` INTEGER NOT NULL, `configInterval` INTEGER NOT NULL, `taskUpdateInterval` INTEGER NOT NULL, PRIMARY KEY(`configId`))");
        }
        // PendingWomTask repeats WomTask's columns but declares no foreign keys. Deleting a
        // WomOrder or RalviRen row therefore leaves its pending tasks in place, and a pending task
        // may name a job that does not exist.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `PendingWomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `PendingWomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`))");
        }
        if (!_needsRecreate) {
          // The indices on PendingWomTask serve lookups by jobId or workOrderId, even though no
          // cascade runs through this table.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_PendingWomTask_jobId` ON `PendingWomTask` (`jobId`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PendingWomTask_jobId` ON `PendingWomTask` (`jobId`)");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_PendingWomTask_workOrderId` ON `PendingWomTask` (`workOrderId`)");
        } else {
          _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PendingWomTask_workOrderId` ON `PendingWomTask` (`workOrderId`)");
        }
        if (!_needsRecreate) {
          // The key is the pair (requestTimestamp, api), so two rows may share a timestamp when
          // their api differs, but the same pair can exist only once.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `SyncEntityDetails` (`requestTimestamp` INTEGER NOT NULL, `api` TEXT NOT NULL, `requestJson` TEXT NOT NULL, PRIMARY KEY(`requestTimestamp`, `api`))");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `SyncEntityDetails` (`requestTimestamp` INTEGER NOT NULL, `api` TEXT NOT NULL, `requestJson` TEXT NOT NULL, PRIMARY KEY(`requestTimestamp`, `api`))");
        }
        if (!_needsRecreate) {
          // RoomOpenHelper reads this table on later opens and compares the stored hash with its
          // own identity hash, to detect a file whose schema no longer matches this code.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        if (!_needsRecreate) {
          // INSERT OR REPLACE on the fixed id 42 keeps exactly one row in the table, even when
          // createAllTables runs again on a file that already has it.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fd067f74dfab5b23a95b92d0e8d8128')");
        } else {
          _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fd067f74dfab5b23a95b92d0e8d8128')");
        }
      }

      // Drops the six entity tables but not room_master_table, then passes the handle to
      // onDestructiveMigration of each callback in mCallbacks, in list order.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // The same instanceof test as in createAllTables picks the execution path. IF EXISTS makes
        // each drop harmless when a table is already missing.
        final boolean _needsRecreate = (Object) _db instanceof SQLiteDatabase ? false : true;
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `WomOrder`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `WomOrder`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `RalviRen`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `RalviRen`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `WomTask`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `WomTask`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `MiroRexDetails`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `MiroRexDetails`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `PendingWomTask`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `PendingWomTask`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `SyncEntityDetails`");
        } else {
          _db.execSQL("DROP TABLE IF EXISTS `SyncEntityDetails`");
        }
        // A null mCallbacks skips the loop. The size is read once, so elements added during the loop are
        // not visited.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Passes the handle to onCreate of each callback in mCallbacks. Nothing is executed on the
      // database here.
      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        // RoomOpenHelper calls this after createAllTables, so callbacks already see all six tables
        // and the hash row.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order is fixed: the handle goes into mDatabase, then foreign keys are enabled, then
      // internalInitInvalidationTracker runs, then onOpen of each callback in mCallbacks.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        final boolean _needsRecreate = (Object) _db instanceof SQLiteDatabase ? false : true;
        // SQLite leaves foreign key enforcement off on each new connection, so this runs on every
        // open. Without it the ON DELETE CASCADE clauses on RalviRen and WomTask would not remove
        // child rows.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "PRAGMA foreign_keys = ON");
        } else {
          _db.execSQL("PRAGMA foreign_keys = ON");
        }
        // Change tracking is set up on this connection before user callbacks run.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // Callbacks run last, so any SQL they issue already runs with foreign keys enforced.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table in turn, builds the expected TableInfo from literals and compares it with
      // TableInfo.read on the open file. The first mismatch returns a failed result naming the
      // entity class and printing the expected and found descriptions; later tables are then not
      // checked. Only when all six match is a valid result returned.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // The capacity passed to each map equals that table's column count, 17 here.
        final HashMap<String, TableInfo.Column> _columnsWomOrder = new HashMap<String, TableInfo.Column>(17);
        // Column arguments: name, declared type, NOT NULL flag, position in the primary key (0
        // when not part of it), default value (null for every column here), and a final source
        // marker. The value 1 in the fourth place makes id the sole key column.
        _columnsWomOrder.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWomOrder.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsWomOrder.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsWomOrder.put("workOrderStartTime", new TableInfo.Column("workOrderStartTime", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("workOrderEndTime", new TableInfo.Column("workOrderEndTime", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("cancellationReason", new TableInfo.Column("cancellationReason", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("isHelpCallingEnabled", new TableInfo.Column("isHelpCallingEnabled", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("helpCallingNumber", new TableInfo.Column("helpCallingNumber", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeMax", new TableInfo.Column("pickupWarningTimeMax", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeMid", new TableInfo.Column("pickupWarningTimeMid", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeMidText", new TableInfo.Column("pickupWarningTimeMidText", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeEndText", new TableInfo.Column("pickupWarningTimeEndText", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeMax", new TableInfo.Column("deliverWarningTimeMax", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeMid", new TableInfo.Column("deliverWarningTimeMid", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeMidText", new TableInfo.Column("deliverWarningTimeMidText", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeEndText", new TableInfo.Column("deliverWarningTimeEndText", "TEXT", false, 0, null, 1));
        // WomOrder references no table and declares no index, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWomOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWomOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWomOrder = new TableInfo("WomOrder", _columnsWomOrder, _foreignKeysWomOrder, _indicesWomOrder);
        // TableInfo.read describes the table as it exists in the file: columns, foreign keys and
        // indices.
        final TableInfo _existingWomOrder = TableInfo.read(_db, "WomOrder");
        // For example, if the file's status column allowed NULL, the notNull flags would differ,
        // equals would return false, and the result would report WomOrder as invalid with both
        // descriptions.
        if (! _infoWomOrder.equals(_existingWomOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "WomOrder(com.lorvinor.partner.wom.core.workorder.entities.WomOrder).\n"
                  + " Expected:\n" + _infoWomOrder + "\n"
                  + " Found:\n" + _existingWomOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsRalviRen = new HashMap<String, TableInfo.Column>(19);
        _columnsRalviRen.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRalviRen.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsRalviRen.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", true, 0, null, 1));
        _columnsRalviRen.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("customerName", new TableInfo.Column("customerName", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("orderCode", new TableInfo.Column("orderCode", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("riderId", new TableInfo.Column("riderId", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("vendorName", new TableInfo.Column("vendorName", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("pickup", new TableInfo.Column("pickup", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("deliver", new TableInfo.Column("deliver", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("pickupPhone", new TableInfo.Column("pickupPhone", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("deliveryPhone", new TableInfo.Column("deliveryPhone", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("otpEnabled", new TableInfo.Column("otpEnabled", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("orderDeliveryTime", new TableInfo.Column("orderDeliveryTime", "INTEGER", false, 0, null, 1));
        _columnsRalviRen.put("readyToPickUpTime", new TableInfo.Column("readyToPickUpTime", "INTEGER", false, 0, null, 1));
        _columnsRalviRen.put("jobStartTime", new TableInfo.Column("jobStartTime", "INTEGER", false, 0, null, 1));
        _columnsRalviRen.put("orderPickupTime", new TableInfo.Column("orderPickupTime", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRalviRen = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments: referenced table, ON DELETE action, ON UPDATE action, child
        // columns, parent columns. CASCADE then NO ACTION matches the RalviRen DDL, where ON
        // UPDATE NO ACTION is written before ON DELETE CASCADE.
        _foreignKeysRalviRen.add(new TableInfo.ForeignKey("WomOrder", "CASCADE", "NO ACTION",Arrays.asList("workOrderId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRalviRen = new HashSet<TableInfo.Index>(1);
        // Index arguments: name, unique flag (false, so duplicate workOrderId values are allowed),
        // indexed columns and their sort orders.
        _indicesRalviRen.add(new TableInfo.Index("index_RalviRen_workOrderId", false, Arrays.asList("workOrderId"), Arrays.asList("ASC")));
        final TableInfo _infoRalviRen = new TableInfo("RalviRen", _columnsRalviRen, _foreignKeysRalviRen, _indicesRalviRen);
        final TableInfo _existingRalviRen = TableInfo.read(_db, "RalviRen");
        if (! _infoRalviRen.equals(_existingRalviRen)) {
          return new RoomOpenHelper.ValidationResult(false, "RalviRen(com.lorvinor.partner.wom.core.job.entities.RalviRen).\n"
                  + " Expected:\n" + _infoRalviRen + "\n"
                  + " Found:\n" + _existingRalviRen);
        }
        final HashMap<String, TableInfo.Column> _columnsWomTask = new HashMap<String, TableInfo.Column>(13);
        _columnsWomTask.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, 1));
        _columnsWomTask.put("taskVersion", new TableInfo.Column("taskVersion", "INTEGER", true, 0, null, 1));
        _columnsWomTask.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0, null, 1));
        _columnsWomTask.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("workOrderVersion", new TableInfo.Column("workOrderVersion", "INTEGER", false, 0, null, 1));
        _columnsWomTask.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsWomTask.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        _columnsWomTask.put("taskType", new TableInfo.Column("taskType", "INTEGER", true, 0, null, 1));
        _columnsWomTask.put("nextTaskId", new TableInfo.Column("nextTaskId", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
        _columnsWomTask.put("startLoc", new TableInfo.Column("startLoc", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("endLoc", new TableInfo.Column("endLoc", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("firstTask", new TableInfo.Column("firstTask", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWomTask = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysWomTask.add(new TableInfo.ForeignKey("WomOrder", "CASCADE", "NO ACTION",Arrays.asList("workOrderId"),Arrays.asList("id")));
        // WomTask has two foreign keys, and both must be present with these actions for the table
        // to be valid.
        _foreignKeysWomTask.add(new TableInfo.ForeignKey("RalviRen", "CASCADE", "NO ACTION",Arrays.asList("jobId"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesWomTask = new HashSet<TableInfo.Index>(2);
        _indicesWomTask.add(new TableInfo.Index("index_WomTask_jobId", false, Arrays.asList("jobId"), Arrays.asList("ASC")));
        _indicesWomTask.add(new TableInfo.Index("index_WomTask_workOrderId", false, Arrays.asList("workOrderId"), Arrays.asList("ASC")));
        final TableInfo _infoWomTask = new TableInfo("WomTask", _columnsWomTask, _foreignKeysWomTask, _indicesWomTask);
        final TableInfo _existingWomTask = TableInfo.read(_db, "WomTask");
        if (! _infoWomTask.equals(_existingWomTask)) {
          return new RoomOpenHelper.ValidationResult(false, "WomTask(com.lorvinor.partner.wom.core.task.entities.WomTask).\n"
                  + " Expected:\n" + _infoWomTask + "\n"
                  + " Found:\n" + _existingWomTask);
        }
        final HashMap<String, TableInfo.Column> _columnsMiroRexDetails = new HashMap<String, TableInfo.Column>(6);
        _columnsMiroRexDetails.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", false, 0, null, 1));
        _columnsMiroRexDetails.put("workOrderVersion", new TableInfo.Column("workOrderVersion", "INTEGER", false, 0, null, 1));
        _columnsMiroRexDetails.put("syncIntervals", new TableInfo.Column("syncIntervals", "TEXT", false, 0, null, 1));
        // configId is both NOT NULL and the first and only primary key column, matching PRIMARY
        // KEY(`configId`).
        _columnsMiroRexDetails.put("configId", new TableInfo.Column("configId", "INTEGER", true, 1, null, 1));
        _columnsMiroRexDetails.put("configInterval", new TableInfo.Column("configInterval", "INTEGER", true, 0, null, 1));
        _columnsMiroRexDetails.put("taskUpdateInterval", new TableInfo.Column("taskUpdateInterval", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMiroRexDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMiroRexDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMiroRexDetails = new TableInfo("MiroRexDetails", _columnsMiroRexDetails, _foreignKeysMiroRexDetails, _indicesMiroRexDetails);
        final TableInfo _existingMiroRexDetails = TableInfo.read(_db, "MiroRexDetails");
        if (! _infoMiroRexDetails.equals(_existingMiroRexDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "MiroRexDetails(com.lorvinor.partner.wom.core.config.entities.MiroRexDetails).\n"
                  + " Expected:\n" + _infoMiroRexDetails + "\n"
                  + " Found:\n" + _existingMiroRexDetails);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingWomTask = new HashMap<String, TableInfo.Column>(13);
        _columnsPendingWomTask.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, 1));
        _columnsPendingWomTask.put("taskVersion", new TableInfo.Column("taskVersion", "INTEGER", true, 0, null, 1));
        _columnsPendingWomTask.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0, null, 1));
        _columnsPendingWomTask.put("workOrderId", new TableInfo.Column("workOrderId", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("workOrderVersion", new TableInfo.Column("workOrderVersion", "INTEGER", false, 0, null, 1));
        _columnsPendingWomTask.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsPendingWomTask.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        _columnsPendingWomTask.put("taskType", new TableInfo.Column("taskType", "INTEGER", true, 0, null, 1));
        _columnsPendingWomTask.put("nextTaskId", new TableInfo.Column("nextTaskId", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("distance", new TableInfo.Column("distance", "REAL", false, 0, null, 1));
        _columnsPendingWomTask.put("startLoc", new TableInfo.Column("startLoc", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("endLoc", new TableInfo.Column("endLoc", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("firstTask", new TableInfo.Column("firstTask", "INTEGER", false, 0, null, 1));
        // The empty foreign key set matches PendingWomTask's DDL. The file must therefore have no
        // foreign keys on this table, even though its columns mirror WomTask.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingWomTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingWomTask = new HashSet<TableInfo.Index>(2);
        _indicesPendingWomTask.add(new TableInfo.Index("index_PendingWomTask_jobId", false, Arrays.asList("jobId"), Arrays.asList("ASC")));
        _indicesPendingWomTask.add(new TableInfo.Index("index_PendingWomTask_workOrderId", false, Arrays.asList("workOrderId"), Arrays.asList("ASC")));
        final TableInfo _infoPendingWomTask = new TableInfo("PendingWomTask", _columnsPendingWomTask, _foreignKeysPendingWomTask, _indicesPendingWomTask);
        final TableInfo _existingPendingWomTask = TableInfo.read(_db, "PendingWomTask");
        if (! _infoPendingWomTask.equals(_existingPendingWomTask)) {
          return new RoomOpenHelper.ValidationResult(false, "PendingWomTask(com.lorvinor.partner.wom.core.task.entities.PendingWomTask).\n"
                  + " Expected:\n" + _infoPendingWomTask + "\n"
                  + " Found:\n" + _existingPendingWomTask);
        }
        final HashMap<String, TableInfo.Column> _columnsSyncEntityDetails = new HashMap<String, TableInfo.Column>(3);
        // Key positions 1 and 2 fix the composite key order as requestTimestamp, then api.
        // Swapping them in the DDL would fail this check.
        _columnsSyncEntityDetails.put("requestTimestamp", new TableInfo.Column("requestTimestamp", "INTEGER", true, 1, null, 1));
        _columnsSyncEntityDetails.put("api", new TableInfo.Column("api", "TEXT", true, 2, null, 1));
        _columnsSyncEntityDetails.put("requestJson", new TableInfo.Column("requestJson", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncEntityDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncEntityDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncEntityDetails = new TableInfo("SyncEntityDetails", _columnsSyncEntityDetails, _foreignKeysSyncEntityDetails, _indicesSyncEntityDetails);
        final TableInfo _existingSyncEntityDetails = TableInfo.read(_db, "SyncEntityDetails");
        if (! _infoSyncEntityDetails.equals(_existingSyncEntityDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "SyncEntityDetails(com.lorvinor.partner.wom.core.sync.entity.SyncEntityDetails).\n"
                  + " Expected:\n" + _infoSyncEntityDetails + "\n"
                  + " Found:\n" + _existingSyncEntityDetails);
        }
        // Reached only after all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        // After migrations run, removes any leftover triggers of the kind Room uses to keep
        // full-text tables in sync.
        DBUtil.dropFtsSyncTriggers(_db);
      }
    }, "4fd067f74dfab5b23a95b92d0e8d8128", "a207b68283557b9f7374a8af09eb02cc");
    // The helper is named from the configuration and registers the RoomOpenHelper as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the six tables whose writes notify observers. No full-text shadow tables or views exist,
   * so both maps are empty. A table added to the schema must also be listed here, or queries over
   * it will not be told about changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "WomOrder","RalviRen","WomTask","MiroRexDetails","PendingWomTask","SyncEntityDetails");
  }

  /**
   * Deletes every row of the six tables in one transaction; foreign keys are checked at commit.
   */
  @Override
  public void clearAllTables() {
    // Calling this from the main thread throws, unless the database builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // This deferral lasts until the transaction ends. Foreign key checks wait until commit, when
      // every table is empty, so the delete order below does not need to follow parent-child
      // order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With enforcement on from onOpen, this delete also cascades to RalviRen and WomTask, so the
      // next two deletes may find those tables already empty.
      _db.execSQL("DELETE FROM `WomOrder`");
      _db.execSQL("DELETE FROM `RalviRen`");
      _db.execSQL("DELETE FROM `WomTask`");
      _db.execSQL("DELETE FROM `MiroRexDetails`");
      _db.execSQL("DELETE FROM `PendingWomTask`");
      _db.execSQL("DELETE FROM `SyncEntityDetails`");
      super.setTransactionSuccessful();
    } finally {
      // If any DELETE throws, setTransactionSuccessful is never reached, and endTransaction rolls
      // back, leaving all six tables as they were.
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so no automatic migration steps are added for this database.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are required, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Each key is the interface a getter returns, and each value comes from the class that getter
   * builds. WorkOrderDao pairs with WomTaskDaoImpl and ConfigRepository with MiroRexDetailsDao,
   * so a changed getter needs the matching entry changed here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JobStore.class, RalviRenDaoImpl.getRequiredConverters());
    // WomDao is registered with an empty list taken from WomDaoImpl.
    _typeConvertersMap.put(WomDao.class, WomDaoImpl.emptyClassList());
    _typeConvertersMap.put(WorkOrderDao.class, WomTaskDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigRepository.class, MiroRexDetailsDao.getRequiredConverters());
    _typeConvertersMap.put(SyncEntityDetailsDao.class, SyncEntityDetailsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. The unlocked read returns a DAO that is already built. Otherwise
   * the lock on this database lets only one thread build it, and the second null check stops a
   * thread that waited on the lock from building a second instance.
   */
  @Override
  public ConfigRepository getConfigRepository() {
    if (configRepository != null) {
      return configRepository;
    } else {
      synchronized(this) {
        if(configRepository == null) {
          configRepository = new MiroRexDetailsDao(this);
        }
        return configRepository;
      }
    }
  }

  /**
   * Same double-checked pattern, giving one RalviRenDaoImpl per database object.
   */
  @Override
  public JobStore getJobStore() {
    if (jobStore != null) {
      return jobStore;
    } else {
      synchronized(this) {
        if(jobStore == null) {
          jobStore = new RalviRenDaoImpl(this);
        }
        return jobStore;
      }
    }
  }

  /**
   * Same locking as the other getters. All five lock this same object, so first calls to different
   * getters also wait for one another.
   */
  @Override
  public WomDao getWomDao() {
    if (womDao != null) {
      return womDao;
    } else {
      synchronized(this) {
        if(womDao == null) {
          womDao = new WomDaoImpl(this);
        }
        return womDao;
      }
    }
  }

  /**
   * The DAO is bound to this database. Once set, the field is never replaced or cleared by this
   * class.
   */
  @Override
  public SyncEntityDetailsDao getSyncEntityDetailsDao() {
    if (syncEntityDetailsDao != null) {
      return syncEntityDetailsDao;
    } else {
      synchronized(this) {
        if(syncEntityDetailsDao == null) {
          syncEntityDetailsDao = new SyncEntityDetailsDaoImpl(this);
        }
        return syncEntityDetailsDao;
      }
    }
  }

  /**
   * The declared return type is WorkOrderDao, but the object built and cached is a WomTaskDaoImpl.
   * That pairing must stay consistent with the WorkOrderDao entry in getRequiredTypeConverters.
   */
  @Override
  public WorkOrderDao getWorkOrderDao() {
    if (workOrderDao != null) {
      return workOrderDao;
    } else {
      synchronized(this) {
        if(workOrderDao == null) {
          workOrderDao = new WomTaskDaoImpl(this);
        }
        return workOrderDao;
      }
    }
  }
}
