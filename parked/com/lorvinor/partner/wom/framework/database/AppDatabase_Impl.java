package com.lorvinor.partner.wom.framework.database;

import android.database.sqlite.SQLiteDatabase;

import androidx.room.p_2;
import androidx.room.w0_2;
import androidx.room.y_2;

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
  /**
   * Each field is filled at most once by its getter below. volatile lets the unlocked first read
   * see an instance that another thread fully built.
   */
  private volatile JobStore jobStore;

  private volatile WomDao womDao;

  private volatile WorkOrderDao workOrderDao;

  private volatile ConfigRepository configRepository;

  private volatile SyncEntityDetailsDao syncEntityDetailsDao;

  @Override
  protected h_2 h(p_2 config) {
    final w0_2 _openHelper = new w0_2(config, new w0_2.a_2(5) {
      // Creates the six tables, the five indices and room_master_table. Every statement uses IF
      // NOT EXISTS, so a rerun over existing tables does not fail.
      @Override
      public void a(final g_2 _db) {
        // Framework databases are routed through New Relic's instrumented execSQL.
        final boolean _needsRecreate = (Object) _db instanceof SQLiteDatabase ? false : true;
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `WomOrder` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `version` INTEGER NOT NULL, `workOrderStartTime` INTEGER, `workOrderEndTime` INTEGER, `cancellationReason` TEXT, `source` TEXT, `isHelpCallingEnabled` INTEGER, `helpCallingNumber` TEXT, `pickupWarningTimeMax` INTEGER, `pickupWarningTimeMid` INTEGER, `pickupWarningTimeMidText` TEXT, `pickupWarningTimeEndText` TEXT, `deliverWarningTimeMax` INTEGER, `deliverWarningTimeMid` INTEGER, `deliverWarningTimeMidText` TEXT, `deliverWarningTimeEndText` TEXT, PRIMARY KEY(`id`))");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS `WomOrder` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `version` INTEGER NOT NULL, `workOrderStartTime` INTEGER, `workOrderEndTime` INTEGER, `cancellationReason` TEXT, `source` TEXT, `isHelpCallingEnabled` INTEGER, `helpCallingNumber` TEXT, `pickupWarningTimeMax` INTEGER, `pickupWarningTimeMid` INTEGER, `pickupWarningTimeMidText` TEXT, `pickupWarningTimeEndText` TEXT, `deliverWarningTimeMax` INTEGER, `deliverWarningTimeMid` INTEGER, `deliverWarningTimeMidText` TEXT, `deliverWarningTimeEndText` TEXT, PRIMARY KEY(`id`))");
        }
        if (!_needsRecreate) {
          // workOrderId is NOT NULL, so with enforcement on every job names an existing WomOrder.
          // Deleting an order deletes its jobs and, through WomTask's keys, their tasks.
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `RalviRen` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `tenant` TEXT, `workOrderId` TEXT NOT NULL, `vehicleId` TEXT, `customerName` TEXT, `orderCode` TEXT, `riderId` TEXT, `vendorName` TEXT, `orderId` TEXT, `pickup` TEXT, `deliver` TEXT, `pickupPhone` TEXT, `deliveryPhone` TEXT, `otpEnabled` TEXT, `orderDeliveryTime` INTEGER, `readyToPickUpTime` INTEGER, `jobStartTime` INTEGER, `orderPickupTime` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS `RalviRen` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `tenant` TEXT, `workOrderId` TEXT NOT NULL, `vehicleId` TEXT, `customerName` TEXT, `orderCode` TEXT, `riderId` TEXT, `vendorName` TEXT, `orderId` TEXT, `pickup` TEXT, `deliver` TEXT, `pickupPhone` TEXT, `deliveryPhone` TEXT, `otpEnabled` TEXT, `orderDeliveryTime` INTEGER, `readyToPickUpTime` INTEGER, `jobStartTime` INTEGER, `orderPickupTime` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        }
        // Indexing the child column lets a delete from WomOrder find the RalviRen rows to cascade
        // without scanning the whole table.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_RalviRen_workOrderId` ON `RalviRen` (`workOrderId`)");
        } else {
          _db.w("CREATE INDEX IF NOT EXISTS `index_RalviRen_workOrderId` ON `RalviRen` (`workOrderId`)");
        }
        // workOrderId is nullable here, and SQLite does not check a NULL foreign key, so a task
        // may have no order. jobId is NOT NULL, so with enforcement on it always names an existing
        // RalviRen.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `WomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`jobId`) REFERENCES `RalviRen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS `WomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`), FOREIGN KEY(`workOrderId`) REFERENCES `WomOrder`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`jobId`) REFERENCES `RalviRen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_WomTask_jobId` ON `WomTask` (`jobId`)");
        } else {
          _db.w("CREATE INDEX IF NOT EXISTS `index_WomTask_jobId` ON `WomTask` (`jobId`)");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_WomTask_workOrderId` ON `WomTask` (`workOrderId`)");
        } else {
          _db.w("CREATE INDEX IF NOT EXISTS `index_WomTask_workOrderId` ON `WomTask` (`workOrderId`)");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `MiroRexDetails` (`workOrderId` TEXT, `workOrderVersion` INTEGER, `syncIntervals` TEXT, `configId` INTEGER NOT NULL, `configInterval` INTEGER NOT NULL, `taskUpdateInterval` INTEGER NOT NULL, PRIMARY KEY(`configId`))");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS `MiroRexDetails` (`workOrderId` TEXT, `workOrderVersion` INTEGER, `syncIntervals` TEXT, `configId` INTEGER NOT NULL, `configInterval` INTEGER NOT NULL, `taskUpdateInterval` INTEGER NOT NULL, PRIMARY KEY(`configId`))");
        }
        // PendingWomTask repeats WomTask's columns but declares no foreign keys. Deleting a
        // WomOrder or RalviRen row therefore leaves its pending tasks in place, and a pending task
        // may name a job that does not exist.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `PendingWomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`))");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS `PendingWomTask` (`taskId` TEXT NOT NULL, `taskVersion` INTEGER NOT NULL, `jobId` TEXT NOT NULL, `workOrderId` TEXT, `workOrderVersion` INTEGER, `status` INTEGER NOT NULL, `timestamp` INTEGER, `taskType` INTEGER NOT NULL, `nextTaskId` TEXT, `distance` REAL, `startLoc` TEXT, `endLoc` TEXT, `firstTask` INTEGER, PRIMARY KEY(`taskId`))");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_PendingWomTask_jobId` ON `PendingWomTask` (`jobId`)");
        } else {
          _db.w("CREATE INDEX IF NOT EXISTS `index_PendingWomTask_jobId` ON `PendingWomTask` (`jobId`)");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE INDEX IF NOT EXISTS `index_PendingWomTask_workOrderId` ON `PendingWomTask` (`workOrderId`)");
        } else {
          _db.w("CREATE INDEX IF NOT EXISTS `index_PendingWomTask_workOrderId` ON `PendingWomTask` (`workOrderId`)");
        }
        // The key is the pair. Two rows with requestTimestamp 1000 and different api values
        // coexist, while a second row with the same timestamp and api violates the key.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS `SyncEntityDetails` (`requestTimestamp` INTEGER NOT NULL, `api` TEXT NOT NULL, `requestJson` TEXT NOT NULL, PRIMARY KEY(`requestTimestamp`, `api`))");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS `SyncEntityDetails` (`requestTimestamp` INTEGER NOT NULL, `api` TEXT NOT NULL, `requestJson` TEXT NOT NULL, PRIMARY KEY(`requestTimestamp`, `api`))");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        } else {
          _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        }
        // The hash written here is the same literal passed as the first string after the callback
        // object below. A schema change that alters one without the other leaves the stored and
        // expected hashes disagreeing. INSERT OR REPLACE on the fixed id 42 keeps a single row, so
        // a rerun overwrites it instead of adding another.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fd067f74dfab5b23a95b92d0e8d8128')");
        } else {
          _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fd067f74dfab5b23a95b92d0e8d8128')");
        }
      }

      // Drops the six entity tables but not room_master_table, then passes the handle to b of each
      // element of h_4 in list order.
      @Override
      public void b(final g_2 _db) {
        final boolean _needsRecreate = (Object) _db instanceof SQLiteDatabase ? false : true;
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `WomOrder`");
        } else {
          _db.w("DROP TABLE IF EXISTS `WomOrder`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `RalviRen`");
        } else {
          _db.w("DROP TABLE IF EXISTS `RalviRen`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `WomTask`");
        } else {
          _db.w("DROP TABLE IF EXISTS `WomTask`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `MiroRexDetails`");
        } else {
          _db.w("DROP TABLE IF EXISTS `MiroRexDetails`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `PendingWomTask`");
        } else {
          _db.w("DROP TABLE IF EXISTS `PendingWomTask`");
        }
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "DROP TABLE IF EXISTS `SyncEntityDetails`");
        } else {
          _db.w("DROP TABLE IF EXISTS `SyncEntityDetails`");
        }
        // A null h_4 skips the loop. The size is read once, so elements added during the loop are
        // not visited.
        if (AppDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_4.get(_i).b(_db);
          }
        }
      }

      // Passes the handle to a of each element of h_4. Nothing is executed on the database here.
      @Override
      protected void c(final g_2 _db) {
        if (AppDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_4.get(_i).a(_db);
          }
        }
      }

      // The order is fixed: the handle goes into field a, then foreign keys are enabled, then x
      // runs, then c of each element of h_4.
      @Override
      public void d(final g_2 _db) {
        AppDatabase_Impl.this.a = _db;
        final boolean _needsRecreate = (Object) _db instanceof SQLiteDatabase ? false : true;
        // SQLite leaves foreign key enforcement off on each new connection, so this runs on every
        // open. Without it the ON DELETE CASCADE clauses on RalviRen and WomTask would not remove
        // child rows.
        if (!_needsRecreate) {
          SQLiteInstrumentation.execSQL((SQLiteDatabase)(Object)_db, "PRAGMA foreign_keys = ON");
        } else {
          _db.w("PRAGMA foreign_keys = ON");
        }
        AppDatabase_Impl.this.x(_db);
        if (AppDatabase_Impl.this.h_4 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h_4.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h_4.get(_i).c(_db);
          }
        }
      }

      // Compares, table by table, the columns, foreign keys and indices built here with the
      // description obtained from _db for the same table name. True is returned only when all six
      // match.
      @Override
      protected w0_2.b_2 g(final g_2 _db) {
        final HashMap<String, h1.g_2.a_2> _columnsWomOrder = new HashMap<String, h1.g_2.a_2>(17);
        // These entries mirror the CREATE statement for the table. The boolean is true exactly for
        // NOT NULL columns, and the integer is the column's place in the primary key, or 0 when
        // the column is not part of it. Edit both together, or a freshly created table fails this
        // check.
        _columnsWomOrder.put("id", new h1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsWomOrder.put("status", new h1.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsWomOrder.put("version", new h1.g_2.a_2("version", "INTEGER", true, 0, null, 1));
        _columnsWomOrder.put("workOrderStartTime", new h1.g_2.a_2("workOrderStartTime", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("workOrderEndTime", new h1.g_2.a_2("workOrderEndTime", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("cancellationReason", new h1.g_2.a_2("cancellationReason", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("source", new h1.g_2.a_2("source", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("isHelpCallingEnabled", new h1.g_2.a_2("isHelpCallingEnabled", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("helpCallingNumber", new h1.g_2.a_2("helpCallingNumber", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeMax", new h1.g_2.a_2("pickupWarningTimeMax", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeMid", new h1.g_2.a_2("pickupWarningTimeMid", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeMidText", new h1.g_2.a_2("pickupWarningTimeMidText", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("pickupWarningTimeEndText", new h1.g_2.a_2("pickupWarningTimeEndText", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeMax", new h1.g_2.a_2("deliverWarningTimeMax", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeMid", new h1.g_2.a_2("deliverWarningTimeMid", "INTEGER", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeMidText", new h1.g_2.a_2("deliverWarningTimeMidText", "TEXT", false, 0, null, 1));
        _columnsWomOrder.put("deliverWarningTimeEndText", new h1.g_2.a_2("deliverWarningTimeEndText", "TEXT", false, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysWomOrder = new HashSet<h1.g_2.b_2>(0);
        final HashSet<h1.g_2.d_2> _indicesWomOrder = new HashSet<h1.g_2.d_2>(0);
        final h1.g_2 _infoWomOrder = new h1.g_2("WomOrder", _columnsWomOrder, _foreignKeysWomOrder, _indicesWomOrder);
        final h1.g_2 _existingWomOrder = h1.g_2.a(_db, "WomOrder");
        // The first table whose expected description differs from what is read back ends the check
        // with false and an Expected/Found message. Tables after it are not compared.
        if (! _infoWomOrder.equals(_existingWomOrder)) {
          return new w0_2.b_2(false, "WomOrder(com.lorvinor.partner.wom.core.workorder.entities.WomOrder).\n"
                  + " Expected:\n" + _infoWomOrder + "\n"
                  + " Found:\n" + _existingWomOrder);
        }
        final HashMap<String, h1.g_2.a_2> _columnsRalviRen = new HashMap<String, h1.g_2.a_2>(19);
        _columnsRalviRen.put("id", new h1.g_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsRalviRen.put("status", new h1.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsRalviRen.put("tenant", new h1.g_2.a_2("tenant", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("workOrderId", new h1.g_2.a_2("workOrderId", "TEXT", true, 0, null, 1));
        _columnsRalviRen.put("vehicleId", new h1.g_2.a_2("vehicleId", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("customerName", new h1.g_2.a_2("customerName", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("orderCode", new h1.g_2.a_2("orderCode", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("riderId", new h1.g_2.a_2("riderId", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("vendorName", new h1.g_2.a_2("vendorName", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("orderId", new h1.g_2.a_2("orderId", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("pickup", new h1.g_2.a_2("pickup", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("deliver", new h1.g_2.a_2("deliver", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("pickupPhone", new h1.g_2.a_2("pickupPhone", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("deliveryPhone", new h1.g_2.a_2("deliveryPhone", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("otpEnabled", new h1.g_2.a_2("otpEnabled", "TEXT", false, 0, null, 1));
        _columnsRalviRen.put("orderDeliveryTime", new h1.g_2.a_2("orderDeliveryTime", "INTEGER", false, 0, null, 1));
        _columnsRalviRen.put("readyToPickUpTime", new h1.g_2.a_2("readyToPickUpTime", "INTEGER", false, 0, null, 1));
        _columnsRalviRen.put("jobStartTime", new h1.g_2.a_2("jobStartTime", "INTEGER", false, 0, null, 1));
        _columnsRalviRen.put("orderPickupTime", new h1.g_2.a_2("orderPickupTime", "INTEGER", false, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysRalviRen = new HashSet<h1.g_2.b_2>(1);
        // The two action strings must match ON DELETE CASCADE and ON UPDATE NO ACTION in the
        // CREATE statement. A mismatch fails the check even when every column agrees.
        _foreignKeysRalviRen.add(new h1.g_2.b_2("WomOrder", "CASCADE", "NO ACTION",Arrays.asList("workOrderId"),Arrays.asList("id")));
        final HashSet<h1.g_2.d_2> _indicesRalviRen = new HashSet<h1.g_2.d_2>(1);
        _indicesRalviRen.add(new h1.g_2.d_2("index_RalviRen_workOrderId", false, Arrays.asList("workOrderId"), Arrays.asList("ASC")));
        final h1.g_2 _infoRalviRen = new h1.g_2("RalviRen", _columnsRalviRen, _foreignKeysRalviRen, _indicesRalviRen);
        final h1.g_2 _existingRalviRen = h1.g_2.a(_db, "RalviRen");
        if (! _infoRalviRen.equals(_existingRalviRen)) {
          return new w0_2.b_2(false, "RalviRen(com.lorvinor.partner.wom.core.job.entities.RalviRen).\n"
                  + " Expected:\n" + _infoRalviRen + "\n"
                  + " Found:\n" + _existingRalviRen);
        }
        final HashMap<String, h1.g_2.a_2> _columnsWomTask = new HashMap<String, h1.g_2.a_2>(13);
        _columnsWomTask.put("taskId", new h1.g_2.a_2("taskId", "TEXT", true, 1, null, 1));
        _columnsWomTask.put("taskVersion", new h1.g_2.a_2("taskVersion", "INTEGER", true, 0, null, 1));
        _columnsWomTask.put("jobId", new h1.g_2.a_2("jobId", "TEXT", true, 0, null, 1));
        _columnsWomTask.put("workOrderId", new h1.g_2.a_2("workOrderId", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("workOrderVersion", new h1.g_2.a_2("workOrderVersion", "INTEGER", false, 0, null, 1));
        _columnsWomTask.put("status", new h1.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsWomTask.put("timestamp", new h1.g_2.a_2("timestamp", "INTEGER", false, 0, null, 1));
        _columnsWomTask.put("taskType", new h1.g_2.a_2("taskType", "INTEGER", true, 0, null, 1));
        _columnsWomTask.put("nextTaskId", new h1.g_2.a_2("nextTaskId", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("distance", new h1.g_2.a_2("distance", "REAL", false, 0, null, 1));
        _columnsWomTask.put("startLoc", new h1.g_2.a_2("startLoc", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("endLoc", new h1.g_2.a_2("endLoc", "TEXT", false, 0, null, 1));
        _columnsWomTask.put("firstTask", new h1.g_2.a_2("firstTask", "INTEGER", false, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysWomTask = new HashSet<h1.g_2.b_2>(2);
        _foreignKeysWomTask.add(new h1.g_2.b_2("WomOrder", "CASCADE", "NO ACTION",Arrays.asList("workOrderId"),Arrays.asList("id")));
        _foreignKeysWomTask.add(new h1.g_2.b_2("RalviRen", "CASCADE", "NO ACTION",Arrays.asList("jobId"),Arrays.asList("id")));
        final HashSet<h1.g_2.d_2> _indicesWomTask = new HashSet<h1.g_2.d_2>(2);
        _indicesWomTask.add(new h1.g_2.d_2("index_WomTask_jobId", false, Arrays.asList("jobId"), Arrays.asList("ASC")));
        _indicesWomTask.add(new h1.g_2.d_2("index_WomTask_workOrderId", false, Arrays.asList("workOrderId"), Arrays.asList("ASC")));
        final h1.g_2 _infoWomTask = new h1.g_2("WomTask", _columnsWomTask, _foreignKeysWomTask, _indicesWomTask);
        final h1.g_2 _existingWomTask = h1.g_2.a(_db, "WomTask");
        if (! _infoWomTask.equals(_existingWomTask)) {
          return new w0_2.b_2(false, "WomTask(com.lorvinor.partner.wom.core.task.entities.WomTask).\n"
                  + " Expected:\n" + _infoWomTask + "\n"
                  + " Found:\n" + _existingWomTask);
        }
        final HashMap<String, h1.g_2.a_2> _columnsMiroRexDetails = new HashMap<String, h1.g_2.a_2>(6);
        _columnsMiroRexDetails.put("workOrderId", new h1.g_2.a_2("workOrderId", "TEXT", false, 0, null, 1));
        _columnsMiroRexDetails.put("workOrderVersion", new h1.g_2.a_2("workOrderVersion", "INTEGER", false, 0, null, 1));
        _columnsMiroRexDetails.put("syncIntervals", new h1.g_2.a_2("syncIntervals", "TEXT", false, 0, null, 1));
        _columnsMiroRexDetails.put("configId", new h1.g_2.a_2("configId", "INTEGER", true, 1, null, 1));
        _columnsMiroRexDetails.put("configInterval", new h1.g_2.a_2("configInterval", "INTEGER", true, 0, null, 1));
        _columnsMiroRexDetails.put("taskUpdateInterval", new h1.g_2.a_2("taskUpdateInterval", "INTEGER", true, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysMiroRexDetails = new HashSet<h1.g_2.b_2>(0);
        final HashSet<h1.g_2.d_2> _indicesMiroRexDetails = new HashSet<h1.g_2.d_2>(0);
        final h1.g_2 _infoMiroRexDetails = new h1.g_2("MiroRexDetails", _columnsMiroRexDetails, _foreignKeysMiroRexDetails, _indicesMiroRexDetails);
        final h1.g_2 _existingMiroRexDetails = h1.g_2.a(_db, "MiroRexDetails");
        if (! _infoMiroRexDetails.equals(_existingMiroRexDetails)) {
          return new w0_2.b_2(false, "MiroRexDetails(com.lorvinor.partner.wom.core.config.entities.MiroRexDetails).\n"
                  + " Expected:\n" + _infoMiroRexDetails + "\n"
                  + " Found:\n" + _existingMiroRexDetails);
        }
        final HashMap<String, h1.g_2.a_2> _columnsPendingWomTask = new HashMap<String, h1.g_2.a_2>(13);
        _columnsPendingWomTask.put("taskId", new h1.g_2.a_2("taskId", "TEXT", true, 1, null, 1));
        _columnsPendingWomTask.put("taskVersion", new h1.g_2.a_2("taskVersion", "INTEGER", true, 0, null, 1));
        _columnsPendingWomTask.put("jobId", new h1.g_2.a_2("jobId", "TEXT", true, 0, null, 1));
        _columnsPendingWomTask.put("workOrderId", new h1.g_2.a_2("workOrderId", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("workOrderVersion", new h1.g_2.a_2("workOrderVersion", "INTEGER", false, 0, null, 1));
        _columnsPendingWomTask.put("status", new h1.g_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsPendingWomTask.put("timestamp", new h1.g_2.a_2("timestamp", "INTEGER", false, 0, null, 1));
        _columnsPendingWomTask.put("taskType", new h1.g_2.a_2("taskType", "INTEGER", true, 0, null, 1));
        _columnsPendingWomTask.put("nextTaskId", new h1.g_2.a_2("nextTaskId", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("distance", new h1.g_2.a_2("distance", "REAL", false, 0, null, 1));
        _columnsPendingWomTask.put("startLoc", new h1.g_2.a_2("startLoc", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("endLoc", new h1.g_2.a_2("endLoc", "TEXT", false, 0, null, 1));
        _columnsPendingWomTask.put("firstTask", new h1.g_2.a_2("firstTask", "INTEGER", false, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysPendingWomTask = new HashSet<h1.g_2.b_2>(0);
        // PendingWomTask expects its two indices and an empty foreign key set, matching its CREATE
        // statement.
        final HashSet<h1.g_2.d_2> _indicesPendingWomTask = new HashSet<h1.g_2.d_2>(2);
        _indicesPendingWomTask.add(new h1.g_2.d_2("index_PendingWomTask_jobId", false, Arrays.asList("jobId"), Arrays.asList("ASC")));
        _indicesPendingWomTask.add(new h1.g_2.d_2("index_PendingWomTask_workOrderId", false, Arrays.asList("workOrderId"), Arrays.asList("ASC")));
        final h1.g_2 _infoPendingWomTask = new h1.g_2("PendingWomTask", _columnsPendingWomTask, _foreignKeysPendingWomTask, _indicesPendingWomTask);
        final h1.g_2 _existingPendingWomTask = h1.g_2.a(_db, "PendingWomTask");
        if (! _infoPendingWomTask.equals(_existingPendingWomTask)) {
          return new w0_2.b_2(false, "PendingWomTask(com.lorvinor.partner.wom.core.task.entities.PendingWomTask).\n"
                  + " Expected:\n" + _infoPendingWomTask + "\n"
                  + " Found:\n" + _existingPendingWomTask);
        }
        final HashMap<String, h1.g_2.a_2> _columnsSyncEntityDetails = new HashMap<String, h1.g_2.a_2>(3);
        _columnsSyncEntityDetails.put("requestTimestamp", new h1.g_2.a_2("requestTimestamp", "INTEGER", true, 1, null, 1));
        // api gets 2 and requestTimestamp gets 1 because the primary key lists requestTimestamp
        // first. Swapping the key order in the CREATE statement means swapping these numbers.
        _columnsSyncEntityDetails.put("api", new h1.g_2.a_2("api", "TEXT", true, 2, null, 1));
        _columnsSyncEntityDetails.put("requestJson", new h1.g_2.a_2("requestJson", "TEXT", true, 0, null, 1));
        final HashSet<h1.g_2.b_2> _foreignKeysSyncEntityDetails = new HashSet<h1.g_2.b_2>(0);
        final HashSet<h1.g_2.d_2> _indicesSyncEntityDetails = new HashSet<h1.g_2.d_2>(0);
        final h1.g_2 _infoSyncEntityDetails = new h1.g_2("SyncEntityDetails", _columnsSyncEntityDetails, _foreignKeysSyncEntityDetails, _indicesSyncEntityDetails);
        final h1.g_2 _existingSyncEntityDetails = h1.g_2.a(_db, "SyncEntityDetails");
        if (! _infoSyncEntityDetails.equals(_existingSyncEntityDetails)) {
          return new w0_2.b_2(false, "SyncEntityDetails(com.lorvinor.partner.wom.core.sync.entity.SyncEntityDetails).\n"
                  + " Expected:\n" + _infoSyncEntityDetails + "\n"
                  + " Found:\n" + _existingSyncEntityDetails);
        }
        return new w0_2.b_2(true, null);
      }

      @Override
      public void e(final g_2 _db) {
      }

      @Override
      public void f(final g_2 _db) {
        h1.c_2.b(_db);
      }
    }, "4fd067f74dfab5b23a95b92d0e8d8128", "a207b68283557b9f7374a8af09eb02cc");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openHelper).a();
    final h_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the same six tables created and dropped above. Both maps are empty, and the schema
   * declares no views.
   */
  @Override
  protected y_2 g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new y_2(this, _shadowTablesMap, _viewTables, "WomOrder","RalviRen","WomTask","MiroRexDetails","PendingWomTask","SyncEntityDetails");
  }

  /**
   * Ignores its argument and always returns an empty list.
   */
  @Override
  public List<g1.b_2> j(
      Map<Class<? extends g1.a_2>, g1.a_2> autoMigrationSpecs) {
    return Arrays.asList();
  }

  /**
   * Returns a new empty set on every call.
   */
  @Override
  public Set<Class<? extends g1.a_2>> p() {
    final HashSet<Class<? extends g1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends g1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Each key is the interface a getter returns, and each value comes from the class that getter
   * builds. WorkOrderDao pairs with WomTaskDaoImpl and ConfigRepository with MiroRexDetailsDao,
   * so a changed getter needs the matching entry changed here.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JobStore.class, RalviRenDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WomDao.class, WomDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WorkOrderDao.class, WomTaskDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ConfigRepository.class, MiroRexDetailsDao.getRequiredConverters());
    _typeConvertersMap.put(SyncEntityDetailsDao.class, SyncEntityDetailsDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * The null check outside the lock skips synchronization once the field is set. The second check
   * inside stops two threads that both saw null from building two instances. All five getters lock
   * on this, so they block one another during first creation.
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
   * Same double-checked pattern, giving one WomDaoImpl per database object.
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
   * Same double-checked pattern, giving one SyncEntityDetailsDaoImpl per database object.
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
   * Same double-checked pattern. The WorkOrderDao returned is always a WomTaskDaoImpl.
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
