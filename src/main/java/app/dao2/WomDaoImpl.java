/*
 * Stores and loads four kinds of records in SQLite through Room: WomOrder rows, RalviRen rows
 * mapped to WorkJobRecord, WomTask rows and PendingWomTask rows. The constructor builds insert,
 * update and delete adapters. Their bind methods flatten nested objects (order metadata and
 * config, job details, task response info and settings) into numbered SQL arguments. Every reader
 * rebuilds those nested objects from cursor columns and treats an all-NULL group of columns as a
 * missing object. Suspend-style methods hand a Callable to CoroutinesRoom and write inside
 * explicit begin, mark-successful and end transaction steps, while the blocking methods first
 * assert that they are not inside a suspending transaction. The two single-result task lookups
 * gather workOrderId and jobId keys from WomTask rows, batch-load the matching WomOrder and
 * RalviRen rows through the private relationship fetchers, and then build one
 * TaskWithWorkOrderAndJob from the first row.
 */
package app.dao2;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.converter.Converters;

import app.model2.RalviRenConfig;
import app.model2.WomMetaData;
import app.model2.WomOrder;
import app.model2.WorkOrderStatus;

import app.task.PendingWomTask;
import app.task.TaskType;
import app.task.TaskWithWorkOrderAndJob;
import app.task.WomSettings;
import app.task.WomTask;
import app.task.WomTaskLocation;
import app.task.WomTaskMetaData;

import app.ralviren.JobDetailsRecord;
import app.ralviren.RouteStopRecord;
import app.ralviren.WorkJobRecord;

/**
 * Room DAO for the WomOrder, RalviRen, WomTask and PendingWomTask tables. Every bind index and every
 * cursor index here must stay in step with the column lists in the SQL strings. Adding or
 * reordering a column means changing the query text, each bind method and each reader that builds
 * the same type.
 */
public final class WomDaoImpl extends WomDao {
  /**
   * Database that every adapter, shared statement and query in this class is compiled against and
   * runs on. The explicit beginTransaction and endTransaction pairs below all go through it. The
   * relationship fetchers open no transaction of their own and run inside the one their caller
   * opened.
   */
  private final RoomDatabase __db;

  /**
   * Writes a WomOrder with INSERT OR IGNORE. A row that breaks a key or uniqueness constraint is
   * skipped silently rather than thrown, and insertAndReturnId then reports -1 instead of a row
   * id.
   */
  private final EntityInsertionAdapter<WomOrder> __insertionAdapterOfWomOrder;

  /**
   * Writes RalviRen rows with INSERT OR ABORT. A constraint conflict throws, which ends the
   * calling transaction without it being marked successful, so the whole batch is rolled back.
   */
  private final EntityInsertionAdapter<WorkJobRecord> __insertionAdapterOfWorkJobRecord;

  /**
   * Writes WomTask rows with INSERT OR ABORT, so a conflicting taskId throws instead of replacing
   * the stored task.
   */
  private final EntityInsertionAdapter<WomTask> __insertionAdapterOfWomTask;

  /**
   * Writes PendingWomTask rows into their own table using the same thirteen-column layout as
   * WomTask, also with INSERT OR ABORT.
   */
  private final EntityInsertionAdapter<PendingWomTask> __insertionAdapterOfPendingWomTask;

  /**
   * Deletes a RalviRen row matched only by its id column. No other field of the entity is bound.
   */
  private final EntityDeletionOrUpdateAdapter<WorkJobRecord> __deletionAdapterOfWorkJobRecord;

  /**
   * Deletes a WomTask row matched only by taskId.
   */
  private final EntityDeletionOrUpdateAdapter<WomTask> __deletionAdapterOfWomTask;

  /**
   * Rewrites every WomOrder column for the row whose id matches. The handle call returns how many
   * rows changed, which is 0 when no stored order has that id.
   */
  private final EntityDeletionOrUpdateAdapter<WomOrder> __updateAdapterOfWomOrder;

  /**
   * Rewrites every RalviRen column for the row whose id matches, including all fifteen job-detail
   * columns. A null jobDetails therefore clears all of them to NULL.
   */
  private final EntityDeletionOrUpdateAdapter<WorkJobRecord> __updateAdapterOfWorkJobRecord;

  /**
   * Rewrites every WomTask column for the row whose taskId matches. The response-info and settings
   * columns are cleared to NULL when those objects are null.
   */
  private final EntityDeletionOrUpdateAdapter<WomTask> __updateAdapterOfWomTask;

  /**
   * Reusable compiled statement that sets jobStartTime on RalviRen rows selected by orderId.
   * Callers must acquire it and release it in a finally block, the way deleteOrderById handles its
   * own shared statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfJobStartTimeUpdateQuery;

  /**
   * Reusable compiled statement that removes WomOrder rows whose id matches a LIKE pattern.
   * deleteOrderById uses it with one bound argument.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderQuery;

  /**
   * Converts enums and nested objects to the integers and text stored in columns and back. It is
   * shared by every bind method and every reader, so a stored value is read back with the same
   * mapping that wrote it.
   */
  private final Converters __converters = new Converters();

  /**
   * Builds all adapters and shared statements once. Room compiles each createQuery text when the
   * statement is first acquired and reuses it afterwards. Because of this reuse, each bind method
   * sets every placeholder on every call, so no argument left from an earlier entity can leak into
   * the next write.
   */
  public WomDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWomOrder = new EntityInsertionAdapter<WomOrder>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 17 follow this column list exactly. Positions 1 to 7 are the order's
        // own fields, and 8 to 17 are the ten RalviRenConfig fields reached through the order's
        // metadata.
        return "INSERT OR IGNORE INTO `WomOrder` (`id`,`status`,`version`,`workOrderStartTime`,`workOrderEndTime`,`cancellationReason`,`source`,`isHelpCallingEnabled`,`helpCallingNumber`,`pickupWarningTimeMax`,`pickupWarningTimeMid`,`pickupWarningTimeMidText`,`pickupWarningTimeEndText`,`deliverWarningTimeMax`,`deliverWarningTimeMid`,`deliverWarningTimeMidText`,`deliverWarningTimeEndText`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WomOrder entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // Status is stored as the integer from Converters.fromWorkOrderStatus, and the readers
        // pass it back through toWorkOrderStatus. Version is a primitive and is never NULL.
        statement.bindLong(2, __converters.fromWorkOrderStatus(entity.getStatus()));
        statement.bindLong(3, entity.getVersion());
        if (entity.getWorkOrderStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWorkOrderStartTime());
        }
        if (entity.getWorkOrderEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWorkOrderEndTime());
        }
        if (entity.getCancellationReason() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCancellationReason());
        }
        if (entity.getSource() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSource());
        }
        // The config fields sit two links deep, metadata then config. If either link is null, all
        // ten columns are written NULL. Readers treat ten NULL columns as no metadata, so an order
        // saved with an empty metadata object, or with a config whose fields are all null, is read
        // back with metadata null.
        final WomMetaData _tmpMetaData = entity.getMetadata();
        if (_tmpMetaData != null) {
          final RalviRenConfig _tmpJobConfig = _tmpMetaData.getConfig();
          if (_tmpJobConfig != null) {
            // Tri-state Boolean to column value: TRUE becomes 1, FALSE becomes 0 and null stays
            // NULL. For example, FALSE is written as 0 and is read back as false, because readers
            // map any non-zero integer to true.
            final Integer _tmp;
            if (_tmpJobConfig.isHelpCallingEnabled() == null) {
              _tmp = null;
            } else {
              _tmp = _tmpJobConfig.isHelpCallingEnabled() ? 1 : 0;
            }
            if (_tmp == null) {
              statement.bindNull(8);
            } else {
              statement.bindLong(8, _tmp);
            }
            if (_tmpJobConfig.getHelpCallingNumber() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmpJobConfig.getHelpCallingNumber());
            }
            if (_tmpJobConfig.getPickupWarningTimeMax() == null) {
              statement.bindNull(10);
            } else {
              statement.bindLong(10, _tmpJobConfig.getPickupWarningTimeMax());
            }
            if (_tmpJobConfig.getPickupWarningTimeMid() == null) {
              statement.bindNull(11);
            } else {
              statement.bindLong(11, _tmpJobConfig.getPickupWarningTimeMid());
            }
            if (_tmpJobConfig.getPickupWarningTimeMidText() == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, _tmpJobConfig.getPickupWarningTimeMidText());
            }
            if (_tmpJobConfig.getPickupWarningTimeEndText() == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, _tmpJobConfig.getPickupWarningTimeEndText());
            }
            if (_tmpJobConfig.getDeliverWarningTimeMax() == null) {
              statement.bindNull(14);
            } else {
              statement.bindLong(14, _tmpJobConfig.getDeliverWarningTimeMax());
            }
            if (_tmpJobConfig.getDeliverWarningTimeMid() == null) {
              statement.bindNull(15);
            } else {
              statement.bindLong(15, _tmpJobConfig.getDeliverWarningTimeMid());
            }
            if (_tmpJobConfig.getDeliverWarningTimeMidText() == null) {
              statement.bindNull(16);
            } else {
              statement.bindString(16, _tmpJobConfig.getDeliverWarningTimeMidText());
            }
            if (_tmpJobConfig.getDeliverWarningTimeEndText() == null) {
              statement.bindNull(17);
            } else {
              statement.bindString(17, _tmpJobConfig.getDeliverWarningTimeEndText());
            }
          } else {
            // Config is missing while metadata exists, so all ten config positions, 8 to 17, are
            // written NULL to keep the argument count at seventeen.
            statement.bindNull(8);
            statement.bindNull(9);
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
          }
        } else {
          // No metadata at all gives the same ten NULLs as a missing config. The stored row cannot
          // tell the two cases apart.
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
      }
    };
    this.__insertionAdapterOfWorkJobRecord = new EntityInsertionAdapter<WorkJobRecord>(__db) {
      @Override
      public String createQuery() {
        // Nineteen placeholders in column order. Positions 1 to 4 come from the WorkJobRecord
        // itself, and 5 to 19 are the fifteen JobDetailsRecord fields stored in the same table.
        return "INSERT OR ABORT INTO `RalviRen` (`id`,`status`,`tenant`,`workOrderId`,`vehicleId`,`customerName`,`orderCode`,`riderId`,`vendorName`,`orderId`,`pickup`,`deliver`,`pickupPhone`,`deliveryPhone`,`otpEnabled`,`orderDeliveryTime`,`readyToPickUpTime`,`jobStartTime`,`orderPickupTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WorkJobRecord entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, __converters.fromWorkOrderStatus(entity.getStatus()));
        if (entity.getTenant() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTenant());
        }
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkOrderId());
        }
        final JobDetailsRecord _tmpJobDetails = entity.getJobDetails();
        if (_tmpJobDetails != null) {
          if (_tmpJobDetails.getVehicleId() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpJobDetails.getVehicleId());
          }
          if (_tmpJobDetails.getCustomerName() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpJobDetails.getCustomerName());
          }
          if (_tmpJobDetails.getOrderCode() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpJobDetails.getOrderCode());
          }
          if (_tmpJobDetails.getRiderId() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpJobDetails.getRiderId());
          }
          if (_tmpJobDetails.getVendorName() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpJobDetails.getVendorName());
          }
          if (_tmpJobDetails.getOrderId() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpJobDetails.getOrderId());
          }
          // Pickup and deliver route stops are stored as text from Converters.fromRouteStop. If
          // the converter returns null, the column is NULL, and on read the NULL text is handed
          // straight back to toRouteStop.
          final String _tmp = __converters.fromRouteStop(_tmpJobDetails.getPickup());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.fromRouteStop(_tmpJobDetails.getDeliver());
          if (_tmp_1 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1);
          }
          if (_tmpJobDetails.getPickupPhone() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpJobDetails.getPickupPhone());
          }
          if (_tmpJobDetails.getDeliveryPhone() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpJobDetails.getDeliveryPhone());
          }
          // otpEnabled is bound and read back as text, not as an integer flag like the Boolean
          // columns elsewhere in this class.
          if (_tmpJobDetails.getOtpEnabled() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpJobDetails.getOtpEnabled());
          }
          // The four time fields are bound with bindLong. The readers take orderDeliveryTime and
          // readyToPickUpTime back as Integer and jobStartTime and orderPickupTime as Long,
          // matching the types JobDetailsRecord is built with.
          if (_tmpJobDetails.getOrderDeliveryTime() == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmpJobDetails.getOrderDeliveryTime());
          }
          if (_tmpJobDetails.getReadyToPickUpTime() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpJobDetails.getReadyToPickUpTime());
          }
          if (_tmpJobDetails.getJobStartTime() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpJobDetails.getJobStartTime());
          }
          if (_tmpJobDetails.getOrderPickupTime() == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmpJobDetails.getOrderPickupTime());
          }
        } else {
          // With no details, positions 5 to 19 are all NULL, and every reader rebuilds such a row
          // with jobDetails null. A details object whose fifteen fields are all null comes back
          // the same way.
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    this.__insertionAdapterOfWomTask = new EntityInsertionAdapter<WomTask>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders in column order: 1 to 9 are the task's own fields, 10 to 12 come
        // from response info, and 13 comes from settings.
        return "INSERT OR ABORT INTO `WomTask` (`taskId`,`taskVersion`,`jobId`,`workOrderId`,`workOrderVersion`,`status`,`timestamp`,`taskType`,`nextTaskId`,`distance`,`startLoc`,`endLoc`,`firstTask`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WomTask entity) {
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
        statement.bindLong(2, entity.getTaskVersion());
        if (entity.getJobId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getJobId());
        }
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkOrderId());
        }
        if (entity.getWorkOrderVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWorkOrderVersion());
        }
        statement.bindLong(6, __converters.fromWorkOrderStatus(entity.getStatus()));
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTimestamp());
        }
        // taskType is stored as the converter's integer. The status = 1 filter and the taskType IN
        // filter in the lookup queries compare against these stored integers.
        statement.bindLong(8, __converters.fromTaskType(entity.getTaskType()));
        if (entity.getNextTaskId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNextTaskId());
        }
        // When response info exists, distance is always written as a number. The readers drop
        // response info only when distance, startLoc and endLoc are all NULL, so saved response
        // info always survives a round trip as a non-null object.
        final WomTaskMetaData _tmpMetaData = entity.getResponseInfo();
        if (_tmpMetaData != null) {
          statement.bindDouble(10, _tmpMetaData.getDistance());
          final String _tmp = __converters.fromTaskLocation(_tmpMetaData.getStartLoc());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.fromTaskLocation(_tmpMetaData.getEndLoc());
          if (_tmp_1 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1);
          }
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // firstTask is the only settings column. Readers create WomSettings only when that column
        // is non-NULL, so settings whose firstTask is null are read back as null settings.
        final WomSettings _tmpSettings = entity.getSettings();
        if (_tmpSettings != null) {
          final Integer _tmp_2;
          if (_tmpSettings.getFirstTask() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpSettings.getFirstTask() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            statement.bindNull(13);
          } else {
            statement.bindLong(13, _tmp_2);
          }
        } else {
          statement.bindNull(13);
        }
      }
    };
    this.__insertionAdapterOfPendingWomTask = new EntityInsertionAdapter<PendingWomTask>(__db) {
      @Override
      public String createQuery() {
        // Same column list and argument order as the WomTask insert, but aimed at the
        // PendingWomTask table. getPendingTasks reads it back with the same column names.
        return "INSERT OR ABORT INTO `PendingWomTask` (`taskId`,`taskVersion`,`jobId`,`workOrderId`,`workOrderVersion`,`status`,`timestamp`,`taskType`,`nextTaskId`,`distance`,`startLoc`,`endLoc`,`firstTask`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PendingWomTask entity) {
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
        statement.bindLong(2, entity.getTaskVersion());
        if (entity.getJobId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getJobId());
        }
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkOrderId());
        }
        if (entity.getWorkOrderVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWorkOrderVersion());
        }
        // Status and task type use the same converters as WomTask, so a pending task's stored
        // integers match those of the WomTask table.
        statement.bindLong(6, __converters.fromWorkOrderStatus(entity.getStatus()));
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTimestamp());
        }
        statement.bindLong(8, __converters.fromTaskType(entity.getTaskType()));
        if (entity.getNextTaskId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNextTaskId());
        }
        // Response info and settings are flattened exactly as for WomTask: distance and two
        // location texts in positions 10 to 12, and firstTask as 1, 0 or NULL in position 13.
        final WomTaskMetaData _tmpMetaData = entity.getResponseInfo();
        if (_tmpMetaData != null) {
          statement.bindDouble(10, _tmpMetaData.getDistance());
          final String _tmp = __converters.fromTaskLocation(_tmpMetaData.getStartLoc());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.fromTaskLocation(_tmpMetaData.getEndLoc());
          if (_tmp_1 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1);
          }
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        final WomSettings _tmpSettings = entity.getSettings();
        if (_tmpSettings != null) {
          final Integer _tmp_2;
          if (_tmpSettings.getFirstTask() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpSettings.getFirstTask() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            statement.bindNull(13);
          } else {
            statement.bindLong(13, _tmp_2);
          }
        } else {
          statement.bindNull(13);
        }
      }
    };
    this.__deletionAdapterOfWorkJobRecord = new EntityDeletionOrUpdateAdapter<WorkJobRecord>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. A null id binds NULL, and because a comparison with NULL is never
        // true in SQL, such a delete matches no row.
        return "DELETE FROM `RalviRen` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WorkJobRecord entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__deletionAdapterOfWomTask = new EntityDeletionOrUpdateAdapter<WomTask>(__db) {
      @Override
      public String createQuery() {
        // Deletes by taskId alone. A task with a null taskId binds NULL and removes nothing.
        return "DELETE FROM `WomTask` WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WomTask entity) {
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
      }
    };
    this.__updateAdapterOfWomOrder = new EntityDeletionOrUpdateAdapter<WomOrder>(__db) {
      @Override
      public String createQuery() {
        // Eighteen arguments: 1 to 17 are the SET values in insert order, and 18 is the id in the
        // WHERE clause. Setting id to the entity's own id leaves the key unchanged when the row is
        // found.
        return "UPDATE OR ABORT `WomOrder` SET `id` = ?,`status` = ?,`version` = ?,`workOrderStartTime` = ?,`workOrderEndTime` = ?,`cancellationReason` = ?,`source` = ?,`isHelpCallingEnabled` = ?,`helpCallingNumber` = ?,`pickupWarningTimeMax` = ?,`pickupWarningTimeMid` = ?,`pickupWarningTimeMidText` = ?,`pickupWarningTimeEndText` = ?,`deliverWarningTimeMax` = ?,`deliverWarningTimeMid` = ?,`deliverWarningTimeMidText` = ?,`deliverWarningTimeEndText` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WomOrder entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, __converters.fromWorkOrderStatus(entity.getStatus()));
        statement.bindLong(3, entity.getVersion());
        if (entity.getWorkOrderStartTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getWorkOrderStartTime());
        }
        if (entity.getWorkOrderEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWorkOrderEndTime());
        }
        if (entity.getCancellationReason() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCancellationReason());
        }
        if (entity.getSource() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSource());
        }
        final WomMetaData _tmpMetaData = entity.getMetadata();
        if (_tmpMetaData != null) {
          final RalviRenConfig _tmpJobConfig = _tmpMetaData.getConfig();
          if (_tmpJobConfig != null) {
            final Integer _tmp;
            if (_tmpJobConfig.isHelpCallingEnabled() == null) {
              _tmp = null;
            } else {
              _tmp = _tmpJobConfig.isHelpCallingEnabled() ? 1 : 0;
            }
            if (_tmp == null) {
              statement.bindNull(8);
            } else {
              statement.bindLong(8, _tmp);
            }
            if (_tmpJobConfig.getHelpCallingNumber() == null) {
              statement.bindNull(9);
            } else {
              statement.bindString(9, _tmpJobConfig.getHelpCallingNumber());
            }
            if (_tmpJobConfig.getPickupWarningTimeMax() == null) {
              statement.bindNull(10);
            } else {
              statement.bindLong(10, _tmpJobConfig.getPickupWarningTimeMax());
            }
            if (_tmpJobConfig.getPickupWarningTimeMid() == null) {
              statement.bindNull(11);
            } else {
              statement.bindLong(11, _tmpJobConfig.getPickupWarningTimeMid());
            }
            if (_tmpJobConfig.getPickupWarningTimeMidText() == null) {
              statement.bindNull(12);
            } else {
              statement.bindString(12, _tmpJobConfig.getPickupWarningTimeMidText());
            }
            if (_tmpJobConfig.getPickupWarningTimeEndText() == null) {
              statement.bindNull(13);
            } else {
              statement.bindString(13, _tmpJobConfig.getPickupWarningTimeEndText());
            }
            if (_tmpJobConfig.getDeliverWarningTimeMax() == null) {
              statement.bindNull(14);
            } else {
              statement.bindLong(14, _tmpJobConfig.getDeliverWarningTimeMax());
            }
            if (_tmpJobConfig.getDeliverWarningTimeMid() == null) {
              statement.bindNull(15);
            } else {
              statement.bindLong(15, _tmpJobConfig.getDeliverWarningTimeMid());
            }
            if (_tmpJobConfig.getDeliverWarningTimeMidText() == null) {
              statement.bindNull(16);
            } else {
              statement.bindString(16, _tmpJobConfig.getDeliverWarningTimeMidText());
            }
            if (_tmpJobConfig.getDeliverWarningTimeEndText() == null) {
              statement.bindNull(17);
            } else {
              statement.bindString(17, _tmpJobConfig.getDeliverWarningTimeEndText());
            }
          } else {
            statement.bindNull(8);
            statement.bindNull(9);
            statement.bindNull(10);
            statement.bindNull(11);
            statement.bindNull(12);
            statement.bindNull(13);
            statement.bindNull(14);
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
          }
        } else {
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
        // The WHERE argument repeats the id already bound at position 1. It must be the last bind,
        // because the SET list uses placeholders 1 to 17.
        if (entity.getId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getId());
        }
      }
    };
    this.__updateAdapterOfWorkJobRecord = new EntityDeletionOrUpdateAdapter<WorkJobRecord>(__db) {
      @Override
      public String createQuery() {
        // Twenty arguments: 1 to 19 are the SET values in the same order as the RalviRen insert,
        // and 20 is the id that selects the row.
        return "UPDATE OR ABORT `RalviRen` SET `id` = ?,`status` = ?,`tenant` = ?,`workOrderId` = ?,`vehicleId` = ?,`customerName` = ?,`orderCode` = ?,`riderId` = ?,`vendorName` = ?,`orderId` = ?,`pickup` = ?,`deliver` = ?,`pickupPhone` = ?,`deliveryPhone` = ?,`otpEnabled` = ?,`orderDeliveryTime` = ?,`readyToPickUpTime` = ?,`jobStartTime` = ?,`orderPickupTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WorkJobRecord entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, __converters.fromWorkOrderStatus(entity.getStatus()));
        if (entity.getTenant() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTenant());
        }
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkOrderId());
        }
        final JobDetailsRecord _tmpJobDetails = entity.getJobDetails();
        if (_tmpJobDetails != null) {
          if (_tmpJobDetails.getVehicleId() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpJobDetails.getVehicleId());
          }
          if (_tmpJobDetails.getCustomerName() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpJobDetails.getCustomerName());
          }
          if (_tmpJobDetails.getOrderCode() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpJobDetails.getOrderCode());
          }
          if (_tmpJobDetails.getRiderId() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpJobDetails.getRiderId());
          }
          if (_tmpJobDetails.getVendorName() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpJobDetails.getVendorName());
          }
          if (_tmpJobDetails.getOrderId() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpJobDetails.getOrderId());
          }
          final String _tmp = __converters.fromRouteStop(_tmpJobDetails.getPickup());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.fromRouteStop(_tmpJobDetails.getDeliver());
          if (_tmp_1 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1);
          }
          if (_tmpJobDetails.getPickupPhone() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpJobDetails.getPickupPhone());
          }
          if (_tmpJobDetails.getDeliveryPhone() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpJobDetails.getDeliveryPhone());
          }
          if (_tmpJobDetails.getOtpEnabled() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpJobDetails.getOtpEnabled());
          }
          if (_tmpJobDetails.getOrderDeliveryTime() == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmpJobDetails.getOrderDeliveryTime());
          }
          if (_tmpJobDetails.getReadyToPickUpTime() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpJobDetails.getReadyToPickUpTime());
          }
          if (_tmpJobDetails.getJobStartTime() == null) {
            statement.bindNull(18);
          } else {
            statement.bindLong(18, _tmpJobDetails.getJobStartTime());
          }
          if (_tmpJobDetails.getOrderPickupTime() == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmpJobDetails.getOrderPickupTime());
          }
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
        // Position 20 is the WHERE key and repeats position 1.
        if (entity.getId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getId());
        }
      }
    };
    this.__updateAdapterOfWomTask = new EntityDeletionOrUpdateAdapter<WomTask>(__db) {
      @Override
      public String createQuery() {
        // Fourteen arguments: 1 to 13 are the SET values in WomTask insert order, and 14 is the
        // taskId that selects the row.
        return "UPDATE OR ABORT `WomTask` SET `taskId` = ?,`taskVersion` = ?,`jobId` = ?,`workOrderId` = ?,`workOrderVersion` = ?,`status` = ?,`timestamp` = ?,`taskType` = ?,`nextTaskId` = ?,`distance` = ?,`startLoc` = ?,`endLoc` = ?,`firstTask` = ? WHERE `taskId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, WomTask entity) {
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
        statement.bindLong(2, entity.getTaskVersion());
        if (entity.getJobId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getJobId());
        }
        if (entity.getWorkOrderId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getWorkOrderId());
        }
        if (entity.getWorkOrderVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWorkOrderVersion());
        }
        statement.bindLong(6, __converters.fromWorkOrderStatus(entity.getStatus()));
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTimestamp());
        }
        statement.bindLong(8, __converters.fromTaskType(entity.getTaskType()));
        if (entity.getNextTaskId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNextTaskId());
        }
        final WomTaskMetaData _tmpMetaData = entity.getResponseInfo();
        if (_tmpMetaData != null) {
          statement.bindDouble(10, _tmpMetaData.getDistance());
          final String _tmp = __converters.fromTaskLocation(_tmpMetaData.getStartLoc());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.fromTaskLocation(_tmpMetaData.getEndLoc());
          if (_tmp_1 == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmp_1);
          }
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        final WomSettings _tmpSettings = entity.getSettings();
        if (_tmpSettings != null) {
          final Integer _tmp_2;
          if (_tmpSettings.getFirstTask() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpSettings.getFirstTask() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            statement.bindNull(13);
          } else {
            statement.bindLong(13, _tmp_2);
          }
        } else {
          statement.bindNull(13);
        }
        // Position 14 is the WHERE key and repeats the taskId bound at position 1.
        if (entity.getTaskId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTaskId());
        }
      }
    };
    this.__preparedStmtOfJobStartTimeUpdateQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument 1 is the new jobStartTime and argument 2 the orderId. Every RalviRen row
        // sharing that orderId is updated, not just one.
        final String _query = "UPDATE RalviRen SET jobStartTime = ? WHERE orderId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrderQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE compares the bound value as a pattern, so % and _ in it match any run of characters
        // or any single character, and SQLite's LIKE ignores ASCII case by default. The executed
        // delete can therefore remove more than one order row.
        final String _query = "DELETE FROM WomOrder WHERE id like ?";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections, so callers that try to add to it get
   * an UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Runs the superclass's upsertOrder body, not the override below, which avoids recursion.
   * upsertOrder calls this only from inside withTransaction, so whatever the superclass does runs
   * as one transaction.
   */
  private Object insertOrderInTransaction(final WomOrder order, Continuation $completion) {
    return super.upsertOrder(order, $completion);
  }

  /**
   * Inserts the jobs one by one inside a single transaction and returns their SQLite row ids in
   * list order. A conflict on any row throws, and the transaction is then ended unmarked, which
   * rolls back every earlier insert in the list.
   */
  @Override
  public Object insertJobs(final List<WorkJobRecord> jobs,
      Continuation<? super List<Long>> $completion) {
    // Passing true makes CoroutinesRoom run the callable on Room's transaction executor, so this
    // write does not block the calling coroutine's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // setTransactionSuccessful is reached only if every insert returned. The finally block
          // always ends the transaction, committing only when it was marked successful.
          final List<Long> _result = __insertionAdapterOfWorkJobRecord.insertAndReturnIdsList(jobs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates one job by id and returns the number of changed rows: 1 when the id exists and 0 when
   * it does not.
   */
  @Override
  public Object updateJob(final WorkJobRecord job, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfWorkJobRecord.handle(job);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspending read of all RalviRen rows for one work order, in no guaranteed order. The query
   * runs outside a transaction on Room's query executor, and the pooled statement is released once
   * the cursor is read.
   */
  @Override
  public Object getJobsByWorkOrderId(final String workOrderId,
      Continuation<? super List<WorkJobRecord>> $completion) {
    final String _sql = "SELECT * FROM RalviRen WHERE workOrderId == ?";
    // Takes a pooled query object with room for one argument. It must be released exactly once,
    // which the finally block in call does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null workOrderId binds NULL. Since workOrderId == NULL is never true, the result is then
    // an empty list, not an error.
    if (workOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workOrderId);
    }
    // The signal lets CoroutinesRoom cancel the running SQLite query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WorkJobRecord>>() {
      @Override
      public List<WorkJobRecord> call() throws Exception {
        // A false maybeCopy returns the live cursor, which is enough because this method walks it
        // only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so SELECT * can return columns in any order. A
          // renamed or missing column throws here instead of yielding wrong values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
          final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderId");
          final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
          final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orderCode");
          final int _cursorIndexOfRiderId = CursorUtil.getColumnIndexOrThrow(_cursor, "riderId");
          final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
          final int _cursorIndexOfDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "deliver");
          final int _cursorIndexOfPickupPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupPhone");
          final int _cursorIndexOfDeliveryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPhone");
          final int _cursorIndexOfOtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "otpEnabled");
          final int _cursorIndexOfOrderDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDeliveryTime");
          final int _cursorIndexOfReadyToPickUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readyToPickUpTime");
          final int _cursorIndexOfJobStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "jobStartTime");
          final int _cursorIndexOfOrderPickupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPickupTime");
          // Presizing from getCount avoids regrowing the list. For an empty result the list is
          // created with capacity 0 and returned empty.
          final List<WorkJobRecord> _result = new ArrayList<WorkJobRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WorkJobRecord _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final WorkOrderStatus _tmpStatus;
            final int _tmp;
            // Status is read with getInt and no null check and then passed to the converter,
            // matching the writers, which always bind it.
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.toWorkOrderStatus(_tmp);
            final String _tmpTenant;
            if (_cursor.isNull(_cursorIndexOfTenant)) {
              _tmpTenant = null;
            } else {
              _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
            }
            final String _tmpWorkOrderId;
            if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
              _tmpWorkOrderId = null;
            } else {
              _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
            }
            final JobDetailsRecord _tmpJobDetails;
            // All fifteen detail columns must be NULL for jobDetails to be null. A single non-NULL
            // column, for example only vehicleId, yields a JobDetailsRecord whose other fields are
            // null.
            if (_cursor.isNull(_cursorIndexOfVehicleId) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfOrderCode) && _cursor.isNull(_cursorIndexOfRiderId) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfDeliver) && _cursor.isNull(_cursorIndexOfPickupPhone) && _cursor.isNull(_cursorIndexOfDeliveryPhone) && _cursor.isNull(_cursorIndexOfOtpEnabled) && _cursor.isNull(_cursorIndexOfOrderDeliveryTime) && _cursor.isNull(_cursorIndexOfReadyToPickUpTime) && _cursor.isNull(_cursorIndexOfJobStartTime) && _cursor.isNull(_cursorIndexOfOrderPickupTime)) {
              _tmpJobDetails = null;
            } else {
              final String _tmpVehicleId;
              if (_cursor.isNull(_cursorIndexOfVehicleId)) {
                _tmpVehicleId = null;
              } else {
                _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
              }
              final String _tmpCustomerName;
              if (_cursor.isNull(_cursorIndexOfCustomerName)) {
                _tmpCustomerName = null;
              } else {
                _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
              }
              final String _tmpOrderCode;
              if (_cursor.isNull(_cursorIndexOfOrderCode)) {
                _tmpOrderCode = null;
              } else {
                _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
              }
              final String _tmpRiderId;
              if (_cursor.isNull(_cursorIndexOfRiderId)) {
                _tmpRiderId = null;
              } else {
                _tmpRiderId = _cursor.getString(_cursorIndexOfRiderId);
              }
              final String _tmpVendorName;
              if (_cursor.isNull(_cursorIndexOfVendorName)) {
                _tmpVendorName = null;
              } else {
                _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
              }
              final String _tmpOrderId;
              if (_cursor.isNull(_cursorIndexOfOrderId)) {
                _tmpOrderId = null;
              } else {
                _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
              }
              final RouteStopRecord _tmpPickup;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPickup)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfPickup);
              }
              // NULL text reaches toRouteStop as null. Whatever the converter returns for null
              // becomes the pickup stop.
              _tmpPickup = __converters.toRouteStop(_tmp_1);
              final RouteStopRecord _tmpDeliver;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeliver)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDeliver);
              }
              _tmpDeliver = __converters.toRouteStop(_tmp_2);
              final String _tmpPickupPhone;
              if (_cursor.isNull(_cursorIndexOfPickupPhone)) {
                _tmpPickupPhone = null;
              } else {
                _tmpPickupPhone = _cursor.getString(_cursorIndexOfPickupPhone);
              }
              final String _tmpDeliveryPhone;
              if (_cursor.isNull(_cursorIndexOfDeliveryPhone)) {
                _tmpDeliveryPhone = null;
              } else {
                _tmpDeliveryPhone = _cursor.getString(_cursorIndexOfDeliveryPhone);
              }
              final String _tmpOtpEnabled;
              if (_cursor.isNull(_cursorIndexOfOtpEnabled)) {
                _tmpOtpEnabled = null;
              } else {
                _tmpOtpEnabled = _cursor.getString(_cursorIndexOfOtpEnabled);
              }
              // These two times are read as Integer with getInt, while jobStartTime and
              // orderPickupTime below are read as Long, matching the constructor's parameter
              // types.
              final Integer _tmpOrderDeliveryTime;
              if (_cursor.isNull(_cursorIndexOfOrderDeliveryTime)) {
                _tmpOrderDeliveryTime = null;
              } else {
                _tmpOrderDeliveryTime = _cursor.getInt(_cursorIndexOfOrderDeliveryTime);
              }
              final Integer _tmpReadyToPickUpTime;
              if (_cursor.isNull(_cursorIndexOfReadyToPickUpTime)) {
                _tmpReadyToPickUpTime = null;
              } else {
                _tmpReadyToPickUpTime = _cursor.getInt(_cursorIndexOfReadyToPickUpTime);
              }
              final Long _tmpJobStartTime;
              if (_cursor.isNull(_cursorIndexOfJobStartTime)) {
                _tmpJobStartTime = null;
              } else {
                _tmpJobStartTime = _cursor.getLong(_cursorIndexOfJobStartTime);
              }
              final Long _tmpOrderPickupTime;
              if (_cursor.isNull(_cursorIndexOfOrderPickupTime)) {
                _tmpOrderPickupTime = null;
              } else {
                _tmpOrderPickupTime = _cursor.getLong(_cursorIndexOfOrderPickupTime);
              }
              // Arguments go in the constructor's order, which matches the column order of the
              // job-detail group.
              _tmpJobDetails = new JobDetailsRecord(_tmpVehicleId,_tmpCustomerName,_tmpOrderCode,_tmpRiderId,_tmpVendorName,_tmpOrderId,_tmpPickup,_tmpDeliver,_tmpPickupPhone,_tmpDeliveryPhone,_tmpOtpEnabled,_tmpOrderDeliveryTime,_tmpReadyToPickUpTime,_tmpJobStartTime,_tmpOrderPickupTime);
            }
            // The outer record takes id, status, tenant, workOrderId and then the possibly null
            // details object.
            _item = new WorkJobRecord(_tmpId,_tmpStatus,_tmpTenant,_tmpWorkOrderId,_tmpJobDetails);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the pooled statement in finally happens whether
          // mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every pending task whose timestamp is in the list and returns the number of deleted
   * rows. For example, [10, 20, 30] builds "timestamp IN (?,?,?)" and binds 10, 20 and 30 to
   * arguments 1 to 3. An empty list builds "IN ()", which SQLite accepts as matching nothing,
   * giving 0.
   */
  @Override
  public Object deletePendingTasksByTimestamps(final List<Long> timestamps,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM PendingWomTask where timestamp IN (");
        final int _inputSize = timestamps.size();
        // Writes one question mark per list element, separated by commas, so the placeholder count
        // always equals timestamps.size().
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on each call because its text depends on the list size, so no
        // shared statement can be reused.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _timestamp : timestamps) {
          // A null element binds NULL. It occupies an argument slot but cannot match, since NULL
          // IN (...) is never true.
          if (_timestamp == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _timestamp);
          }
          _argIndex++;
        }
        // Binding happens before the transaction starts. Only the delete itself runs inside it,
        // and it commits only after executeUpdateDelete returns.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts one pending task and returns its SQLite row id. A constraint conflict throws, and the
   * transaction rolls back.
   */
  @Override
  public Object insertPendingTask(final PendingWomTask task,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfPendingWomTask.insertAndReturnId(task);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Inserts all tasks in one transaction and returns their row ids in list order. One conflicting
   * task aborts and rolls back the whole list.
   */
  @Override
  public Object insertTasks(final List<WomTask> tasks, Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfWomTask.insertAndReturnIdsList(tasks);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates one task matched by taskId and returns the changed-row count, which is 0 when the
   * taskId is not stored.
   */
  @Override
  public Object updateTask(final WomTask task, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfWomTask.handle(task);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Suspending read of the whole PendingWomTask table, in no guaranteed order. It uses no
   * transaction and cancels with the calling coroutine through the signal.
   */
  @Override
  public Object getPendingTasks(
      Continuation<? super List<PendingWomTask>> $completion) {
    final String _sql = "SELECT * FROM PendingWomTask";
    // The query has no arguments, so the pooled object is acquired with 0 slots but must still be
    // released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingWomTask>>() {
      @Override
      public List<PendingWomTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderId");
          final int _cursorIndexOfWorkOrderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderVersion");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
          final int _cursorIndexOfNextTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTaskId");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfStartLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "startLoc");
          final int _cursorIndexOfEndLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "endLoc");
          final int _cursorIndexOfFirstTask = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTask");
          final List<PendingWomTask> _result = new ArrayList<PendingWomTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingWomTask _item;
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            // taskVersion is a primitive, so it is read without a NULL check.
            final int _tmpTaskVersion;
            _tmpTaskVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            final String _tmpWorkOrderId;
            if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
              _tmpWorkOrderId = null;
            } else {
              _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
            }
            final Integer _tmpWorkOrderVersion;
            if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
              _tmpWorkOrderVersion = null;
            } else {
              _tmpWorkOrderVersion = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
            }
            final WorkOrderStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.toWorkOrderStatus(_tmp);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final TaskType _tmpTaskType;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTaskType);
            // The stored integer is turned back into a TaskType by the converter that produced it
            // in the bind methods.
            _tmpTaskType = __converters.toTaskType(_tmp_1);
            final String _tmpNextTaskId;
            if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
              _tmpNextTaskId = null;
            } else {
              _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
            }
            final WomTaskMetaData _tmpMetaData;
            // Response info is dropped only when all three of its columns are NULL. Otherwise
            // distance is read with getDouble and no NULL check, and the two locations go through
            // toTaskLocation.
            if (_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc)) {
              _tmpMetaData = null;
            } else {
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              final WomTaskLocation _tmpStartLoc;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStartLoc)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStartLoc);
              }
              _tmpStartLoc = __converters.toTaskLocation(_tmp_2);
              final WomTaskLocation _tmpEndLoc;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfEndLoc)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfEndLoc);
              }
              _tmpEndLoc = __converters.toTaskLocation(_tmp_3);
              _tmpMetaData = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
            }
            final WomSettings _tmpSettings;
            // Settings exist only when firstTask is non-NULL. Inside this branch the inner NULL
            // test always takes the getInt path, so firstTask becomes true for any non-zero value
            // and false for 0.
            if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
              final Boolean _tmpFirstTask;
              final Integer _tmp_4;
              if (_cursor.isNull(_cursorIndexOfFirstTask)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getInt(_cursorIndexOfFirstTask);
              }
              _tmpFirstTask = _tmp_4 == null ? null : _tmp_4 != 0;
              _tmpSettings = new WomSettings(_tmpFirstTask);
            } else {
              _tmpSettings = null;
            }
            // The constructor takes response info before nextTaskId, unlike the column order, so
            // the arguments are reordered here. Keep this in mind when adding columns.
            _item = new PendingWomTask(_tmpTaskId,_tmpTaskVersion,_tmpJobId,_tmpWorkOrderId,_tmpWorkOrderVersion,_tmpStatus,_tmpTimestamp,_tmpTaskType,_tmpMetaData,_tmpNextTaskId,_tmpSettings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Blocking lookup that returns at most one task with its work order and job. It matches tasks
   * whose type is in the given array and whose stored status integer is 1. Relations are loaded
   * for every matching row, but only the first row becomes the result. No matching row returns
   * null.
   */
  @Override
  public TaskWithWorkOrderAndJob getTasksByTypes(final TaskType[] taskTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WomTask WHERE taskType IN (");
    final int _inputSize = taskTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The status filter is a literal in the SQL text and is compared with the integer written by
    // fromWorkOrderStatus.
    _stringBuilder.append(") AND status = 1");
    final String _sql = _stringBuilder.toString();
    // One argument per array element. An empty array builds "IN ()", matches no rows and makes the
    // method return null.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each TaskType is bound as its converter integer, so the IN list compares against the same
    // values the writers stored.
    for (TaskType _item : taskTypes) {
      final int _tmp;
      _tmp = __converters.fromTaskType(_item);
      _statement.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    // This method blocks, so Room throws if it is called from inside a suspending transaction,
    // where a blocking read would run on the wrong thread.
    __db.assertNotSuspendingTransaction();
    // Both the task query and the two relationship queries run in this one transaction, so the
    // work order and job come from the same database state as the task row.
    __db.beginTransaction();
    try {
      // True lets DBUtil copy the result into memory when needed, because this cursor is walked
      // twice: once to gather keys, then again to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
        final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
        final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
        final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderId");
        final int _cursorIndexOfWorkOrderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderVersion");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
        final int _cursorIndexOfNextTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTaskId");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
        final int _cursorIndexOfStartLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "startLoc");
        final int _cursorIndexOfEndLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "endLoc");
        final int _cursorIndexOfFirstTask = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTask");
        // Keys are collected with null values. The fetchers later replace each null with the
        // loaded row, and keys without a stored row stay null.
        final ArrayMap<String, WomOrder> _collectionOrder = new ArrayMap<String, WomOrder>();
        final ArrayMap<String, WorkJobRecord> _collectionJob = new ArrayMap<String, WorkJobRecord>();
        // First pass, which only collects keys. Duplicates collapse in the maps. For example,
        // tasks with jobIds A, A and B give the job map {A, B}, and the fetch binds two arguments.
        while (_cursor.moveToNext()) {
          // A NULL workOrderId adds no key, so that task later gets a null work order without any
          // lookup.
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfWorkOrderId);
            _collectionOrder.put(_tmpKey, null);
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfJobId);
          _collectionJob.put(_tmpKey_1, null);
        }
        // Rewinds to before the first row so the second pass can start again, here with
        // moveToFirst.
        _cursor.moveToPosition(-1);
        // Both fetchers fill the maps in place and open no transaction of their own. They rely on
        // the one begun above.
        __fetchRelationshipWomOrder(_collectionOrder);
        __fetchRelationshipWorkJobRecord(_collectionJob);
        final TaskWithWorkOrderAndJob _result;
        // moveToFirst fails on an empty cursor, so no matching task gives a null result, not an
        // empty wrapper.
        if (_cursor.moveToFirst()) {
          final WomTask _tmpTask;
          // The task is null only when all thirteen columns are NULL. Otherwise each field is read
          // as the list readers do.
          if (_cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfTaskVersion) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfWorkOrderId) && _cursor.isNull(_cursorIndexOfWorkOrderVersion) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfTaskType) && _cursor.isNull(_cursorIndexOfNextTaskId) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc) && _cursor.isNull(_cursorIndexOfFirstTask)) {
            _tmpTask = null;
          } else {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final int _tmpTaskVersion;
            _tmpTaskVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            final String _tmpWorkOrderId;
            if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
              _tmpWorkOrderId = null;
            } else {
              _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
            }
            final Integer _tmpWorkOrderVersion;
            if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
              _tmpWorkOrderVersion = null;
            } else {
              _tmpWorkOrderVersion = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
            }
            final WorkOrderStatus _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.toWorkOrderStatus(_tmp_1);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final TaskType _tmpTaskType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaskType);
            _tmpTaskType = __converters.toTaskType(_tmp_2);
            final String _tmpNextTaskId;
            if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
              _tmpNextTaskId = null;
            } else {
              _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
            }
            final WomTaskMetaData _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc)) {
              _tmpMetaData = null;
            } else {
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              final WomTaskLocation _tmpStartLoc;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartLoc)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfStartLoc);
              }
              _tmpStartLoc = __converters.toTaskLocation(_tmp_3);
              final WomTaskLocation _tmpEndLoc;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndLoc)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfEndLoc);
              }
              _tmpEndLoc = __converters.toTaskLocation(_tmp_4);
              _tmpMetaData = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
            }
            final WomSettings _tmpSettings;
            if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
              final Boolean _tmpFirstTask;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFirstTask)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstTask);
              }
              _tmpFirstTask = _tmp_5 == null ? null : _tmp_5 != 0;
              _tmpSettings = new WomSettings(_tmpFirstTask);
            } else {
              _tmpSettings = null;
            }
            _tmpTask = new WomTask(_tmpTaskId,_tmpTaskVersion,_tmpJobId,_tmpWorkOrderId,_tmpWorkOrderVersion,_tmpStatus,_tmpTimestamp,_tmpTaskType,_tmpMetaData,_tmpNextTaskId,_tmpSettings);
          }
          final WomOrder _tmpWorkOrder;
          // The work order is looked up in the filled map. It stays null when the workOrderId
          // column is NULL or when no WomOrder row had that id.
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfWorkOrderId);
            _tmpWorkOrder = _collectionOrder.get(_tmpKey_2);
          } else {
            _tmpWorkOrder = null;
          }
          final WorkJobRecord _tmpJob;
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfJobId);
          // Taken from the filled job map; null when no RalviRen has that id or the jobId is NULL.
          _tmpJob = _collectionJob.get(_tmpKey_3);
          // The wrapper holds the task, its work order and its job, where either relation may be
          // null.
          _result = new TaskWithWorkOrderAndJob(_tmpTask,_tmpWorkOrder,_tmpJob);
        } else {
          _result = null;
        }
        // The transaction is marked successful before the inner finally closes the cursor. The
        // outer finally then ends the transaction as a commit.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same flow as getTasksByTypes, but it filters only on status membership and has no extra status
   * literal. It returns at most the first matching task with its relations, or null when nothing
   * matches.
   */
  @Override
  public TaskWithWorkOrderAndJob getTasksByStatuses(final WorkOrderStatus[] statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WomTask WHERE status IN (");
    final int _inputSize = statuses.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // One placeholder per status. An empty array yields "IN ()", no rows and a null result.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each status is bound as the converter's integer, the same encoding the bind methods store in
    // the status column.
    for (WorkOrderStatus _item : statuses) {
      final int _tmp;
      _tmp = __converters.fromWorkOrderStatus(_item);
      _statement.bindLong(_argIndex, _tmp);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // True allows an in-memory copy, because this cursor is also walked twice, once to collect
      // keys and once to build the result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
        final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
        final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
        final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderId");
        final int _cursorIndexOfWorkOrderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderVersion");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
        final int _cursorIndexOfNextTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTaskId");
        final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
        final int _cursorIndexOfStartLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "startLoc");
        final int _cursorIndexOfEndLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "endLoc");
        final int _cursorIndexOfFirstTask = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTask");
        final ArrayMap<String, WomOrder> _collectionOrder = new ArrayMap<String, WomOrder>();
        final ArrayMap<String, WorkJobRecord> _collectionJob = new ArrayMap<String, WorkJobRecord>();
        // First pass collects distinct work-order and job keys. A NULL workOrderId contributes no
        // key.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfWorkOrderId);
            _collectionOrder.put(_tmpKey, null);
          }
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfJobId);
          _collectionJob.put(_tmpKey_1, null);
        }
        // Rewind so the second pass reads from the start.
        _cursor.moveToPosition(-1);
        __fetchRelationshipWomOrder(_collectionOrder);
        __fetchRelationshipWorkJobRecord(_collectionJob);
        final TaskWithWorkOrderAndJob _result;
        // Only the first row becomes the result. Later matching rows had their relations fetched,
        // but they are not returned.
        if (_cursor.moveToFirst()) {
          final WomTask _tmpTask;
          if (_cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfTaskVersion) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfWorkOrderId) && _cursor.isNull(_cursorIndexOfWorkOrderVersion) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfTaskType) && _cursor.isNull(_cursorIndexOfNextTaskId) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc) && _cursor.isNull(_cursorIndexOfFirstTask)) {
            _tmpTask = null;
          } else {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final int _tmpTaskVersion;
            _tmpTaskVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            final String _tmpWorkOrderId;
            if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
              _tmpWorkOrderId = null;
            } else {
              _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
            }
            final Integer _tmpWorkOrderVersion;
            if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
              _tmpWorkOrderVersion = null;
            } else {
              _tmpWorkOrderVersion = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
            }
            final WorkOrderStatus _tmpStatus;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.toWorkOrderStatus(_tmp_1);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final TaskType _tmpTaskType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTaskType);
            _tmpTaskType = __converters.toTaskType(_tmp_2);
            final String _tmpNextTaskId;
            if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
              _tmpNextTaskId = null;
            } else {
              _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
            }
            final WomTaskMetaData _tmpMetaData;
            if (_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc)) {
              _tmpMetaData = null;
            } else {
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              final WomTaskLocation _tmpStartLoc;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStartLoc)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfStartLoc);
              }
              _tmpStartLoc = __converters.toTaskLocation(_tmp_3);
              final WomTaskLocation _tmpEndLoc;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfEndLoc)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfEndLoc);
              }
              _tmpEndLoc = __converters.toTaskLocation(_tmp_4);
              _tmpMetaData = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
            }
            final WomSettings _tmpSettings;
            if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
              final Boolean _tmpFirstTask;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfFirstTask)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfFirstTask);
              }
              _tmpFirstTask = _tmp_5 == null ? null : _tmp_5 != 0;
              _tmpSettings = new WomSettings(_tmpFirstTask);
            } else {
              _tmpSettings = null;
            }
            // As in the other readers, response info is passed before nextTaskId in the
            // constructor.
            _tmpTask = new WomTask(_tmpTaskId,_tmpTaskVersion,_tmpJobId,_tmpWorkOrderId,_tmpWorkOrderVersion,_tmpStatus,_tmpTimestamp,_tmpTaskType,_tmpMetaData,_tmpNextTaskId,_tmpSettings);
          }
          final WomOrder _tmpWorkOrder;
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfWorkOrderId);
            _tmpWorkOrder = _collectionOrder.get(_tmpKey_2);
          } else {
            _tmpWorkOrder = null;
          }
          final WorkJobRecord _tmpJob;
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfJobId);
          _tmpJob = _collectionJob.get(_tmpKey_3);
          // A job key missing from the RalviRen table leaves the map value null, so the wrapper's
          // job is null.
          _result = new TaskWithWorkOrderAndJob(_tmpTask,_tmpWorkOrder,_tmpJob);
        } else {
          _result = null;
        }
        // Committed only after the result is fully built. An exception while mapping leaves the
        // transaction unmarked, and endTransaction rolls it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking read of all tasks for one work order, in no guaranteed order. It is a single query
   * with no transaction and no relation loading. A null workOrderId binds NULL and returns an
   * empty list.
   */
  @Override
  public List<WomTask> getTasksByWorkOrderIdSync(final String workOrderId) {
    final String _sql = "SELECT * FROM WomTask WHERE workOrderId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workOrderId);
    }
    // Room throws if this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // A plain cursor is enough because the rows are read in a single forward pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfTaskVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "taskVersion");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
      final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderId");
      final int _cursorIndexOfWorkOrderVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderVersion");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "taskType");
      final int _cursorIndexOfNextTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTaskId");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfStartLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "startLoc");
      final int _cursorIndexOfEndLoc = CursorUtil.getColumnIndexOrThrow(_cursor, "endLoc");
      final int _cursorIndexOfFirstTask = CursorUtil.getColumnIndexOrThrow(_cursor, "firstTask");
      final List<WomTask> _result = new ArrayList<WomTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WomTask _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpTaskVersion;
        _tmpTaskVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        final String _tmpWorkOrderId;
        if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
          _tmpWorkOrderId = null;
        } else {
          _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
        }
        final Integer _tmpWorkOrderVersion;
        if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
          _tmpWorkOrderVersion = null;
        } else {
          _tmpWorkOrderVersion = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
        }
        final WorkOrderStatus _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __converters.toWorkOrderStatus(_tmp);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final TaskType _tmpTaskType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTaskType);
        _tmpTaskType = __converters.toTaskType(_tmp_1);
        final String _tmpNextTaskId;
        if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
          _tmpNextTaskId = null;
        } else {
          _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
        }
        final WomTaskMetaData _tmpMetaData;
        // Response info is null only when distance, startLoc and endLoc are all NULL, the same
        // rule the other task readers use.
        if (_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc)) {
          _tmpMetaData = null;
        } else {
          final double _tmpDistance;
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          final WomTaskLocation _tmpStartLoc;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfStartLoc)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfStartLoc);
          }
          _tmpStartLoc = __converters.toTaskLocation(_tmp_2);
          final WomTaskLocation _tmpEndLoc;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfEndLoc)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfEndLoc);
          }
          _tmpEndLoc = __converters.toTaskLocation(_tmp_3);
          _tmpMetaData = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
        }
        final WomSettings _tmpSettings;
        // WomSettings is created only for a non-NULL firstTask, so a task stored without settings,
        // or with firstTask null, reads back with null settings.
        if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
          final Boolean _tmpFirstTask;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfFirstTask)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfFirstTask);
          }
          _tmpFirstTask = _tmp_4 == null ? null : _tmp_4 != 0;
          _tmpSettings = new WomSettings(_tmpFirstTask);
        } else {
          _tmpSettings = null;
        }
        _item = new WomTask(_tmpTaskId,_tmpTaskVersion,_tmpJobId,_tmpWorkOrderId,_tmpWorkOrderVersion,_tmpStatus,_tmpTimestamp,_tmpTaskType,_tmpMetaData,_tmpNextTaskId,_tmpSettings);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of getJobsByWorkOrderId with the same mapping. It wraps its single query
   * in a transaction that is committed only after every row has been mapped.
   */
  @Override
  public List<WorkJobRecord> getJobsByWorkOrderIdSync(final String workOrderId) {
    final String _sql = "SELECT * FROM RalviRen WHERE workOrderId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (workOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workOrderId);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction is begun after the argument binding and ended in the outer finally, even
    // when mapping throws.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfTenant = CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
        final int _cursorIndexOfWorkOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderId");
        final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleId");
        final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customerName");
        final int _cursorIndexOfOrderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "orderCode");
        final int _cursorIndexOfRiderId = CursorUtil.getColumnIndexOrThrow(_cursor, "riderId");
        final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
        final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
        final int _cursorIndexOfDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "deliver");
        final int _cursorIndexOfPickupPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupPhone");
        final int _cursorIndexOfDeliveryPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryPhone");
        final int _cursorIndexOfOtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "otpEnabled");
        final int _cursorIndexOfOrderDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDeliveryTime");
        final int _cursorIndexOfReadyToPickUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "readyToPickUpTime");
        final int _cursorIndexOfJobStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "jobStartTime");
        final int _cursorIndexOfOrderPickupTime = CursorUtil.getColumnIndexOrThrow(_cursor, "orderPickupTime");
        final List<WorkJobRecord> _result = new ArrayList<WorkJobRecord>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final WorkJobRecord _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final WorkOrderStatus _tmpStatus;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
          _tmpStatus = __converters.toWorkOrderStatus(_tmp);
          final String _tmpTenant;
          if (_cursor.isNull(_cursorIndexOfTenant)) {
            _tmpTenant = null;
          } else {
            _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
          }
          final String _tmpWorkOrderId;
          if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            _tmpWorkOrderId = null;
          } else {
            _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
          }
          final JobDetailsRecord _tmpJobDetails;
          // Details are null only when every one of the fifteen detail columns is NULL, the same
          // rule the suspending reader applies.
          if (_cursor.isNull(_cursorIndexOfVehicleId) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfOrderCode) && _cursor.isNull(_cursorIndexOfRiderId) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfDeliver) && _cursor.isNull(_cursorIndexOfPickupPhone) && _cursor.isNull(_cursorIndexOfDeliveryPhone) && _cursor.isNull(_cursorIndexOfOtpEnabled) && _cursor.isNull(_cursorIndexOfOrderDeliveryTime) && _cursor.isNull(_cursorIndexOfReadyToPickUpTime) && _cursor.isNull(_cursorIndexOfJobStartTime) && _cursor.isNull(_cursorIndexOfOrderPickupTime)) {
            _tmpJobDetails = null;
          } else {
            final String _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOrderCode;
            if (_cursor.isNull(_cursorIndexOfOrderCode)) {
              _tmpOrderCode = null;
            } else {
              _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
            }
            final String _tmpRiderId;
            if (_cursor.isNull(_cursorIndexOfRiderId)) {
              _tmpRiderId = null;
            } else {
              _tmpRiderId = _cursor.getString(_cursorIndexOfRiderId);
            }
            final String _tmpVendorName;
            if (_cursor.isNull(_cursorIndexOfVendorName)) {
              _tmpVendorName = null;
            } else {
              _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final RouteStopRecord _tmpPickup;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPickup)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPickup);
            }
            _tmpPickup = __converters.toRouteStop(_tmp_1);
            final RouteStopRecord _tmpDeliver;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeliver)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDeliver);
            }
            _tmpDeliver = __converters.toRouteStop(_tmp_2);
            final String _tmpPickupPhone;
            if (_cursor.isNull(_cursorIndexOfPickupPhone)) {
              _tmpPickupPhone = null;
            } else {
              _tmpPickupPhone = _cursor.getString(_cursorIndexOfPickupPhone);
            }
            final String _tmpDeliveryPhone;
            if (_cursor.isNull(_cursorIndexOfDeliveryPhone)) {
              _tmpDeliveryPhone = null;
            } else {
              _tmpDeliveryPhone = _cursor.getString(_cursorIndexOfDeliveryPhone);
            }
            final String _tmpOtpEnabled;
            if (_cursor.isNull(_cursorIndexOfOtpEnabled)) {
              _tmpOtpEnabled = null;
            } else {
              _tmpOtpEnabled = _cursor.getString(_cursorIndexOfOtpEnabled);
            }
            final Integer _tmpOrderDeliveryTime;
            if (_cursor.isNull(_cursorIndexOfOrderDeliveryTime)) {
              _tmpOrderDeliveryTime = null;
            } else {
              _tmpOrderDeliveryTime = _cursor.getInt(_cursorIndexOfOrderDeliveryTime);
            }
            final Integer _tmpReadyToPickUpTime;
            if (_cursor.isNull(_cursorIndexOfReadyToPickUpTime)) {
              _tmpReadyToPickUpTime = null;
            } else {
              _tmpReadyToPickUpTime = _cursor.getInt(_cursorIndexOfReadyToPickUpTime);
            }
            final Long _tmpJobStartTime;
            if (_cursor.isNull(_cursorIndexOfJobStartTime)) {
              _tmpJobStartTime = null;
            } else {
              _tmpJobStartTime = _cursor.getLong(_cursorIndexOfJobStartTime);
            }
            final Long _tmpOrderPickupTime;
            if (_cursor.isNull(_cursorIndexOfOrderPickupTime)) {
              _tmpOrderPickupTime = null;
            } else {
              _tmpOrderPickupTime = _cursor.getLong(_cursorIndexOfOrderPickupTime);
            }
            _tmpJobDetails = new JobDetailsRecord(_tmpVehicleId,_tmpCustomerName,_tmpOrderCode,_tmpRiderId,_tmpVendorName,_tmpOrderId,_tmpPickup,_tmpDeliver,_tmpPickupPhone,_tmpDeliveryPhone,_tmpOtpEnabled,_tmpOrderDeliveryTime,_tmpReadyToPickUpTime,_tmpJobStartTime,_tmpOrderPickupTime);
          }
          _item = new WorkJobRecord(_tmpId,_tmpStatus,_tmpTenant,_tmpWorkOrderId,_tmpJobDetails);
          _result.add(_item);
        }
        // Marked successful only after the loop finishes, so an exception while mapping any row
        // rolls the read transaction back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending read of the WomOrder table that returns only the first row the cursor yields, or
   * null for an empty table. It runs on the transaction executor inside its own transaction and
   * can be cancelled through the signal.
   */
  @Override
  public Object getOrder(Continuation<? super WomOrder> $completion) {
    final String _sql = "SELECT * FROM WomOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // True selects Room's transaction executor, which matches the explicit beginTransaction inside
    // call.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<WomOrder>() {
      @Override
      public WomOrder call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfWorkOrderStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderStartTime");
            final int _cursorIndexOfWorkOrderEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderEndTime");
            final int _cursorIndexOfCancellationReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancellationReason");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfIsHelpCallingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isHelpCallingEnabled");
            final int _cursorIndexOfHelpCallingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCallingNumber");
            final int _cursorIndexOfPickupWarningTimeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeMax");
            final int _cursorIndexOfPickupWarningTimeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeMid");
            final int _cursorIndexOfPickupWarningTimeMidText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeMidText");
            final int _cursorIndexOfPickupWarningTimeEndText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeEndText");
            final int _cursorIndexOfDeliverWarningTimeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeMax");
            final int _cursorIndexOfDeliverWarningTimeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeMid");
            final int _cursorIndexOfDeliverWarningTimeMidText = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeMidText");
            final int _cursorIndexOfDeliverWarningTimeEndText = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeEndText");
            final WomOrder _result;
            // Any further rows are ignored. The result depends on which row SQLite returns first
            // for an unordered SELECT *.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final WorkOrderStatus _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = __converters.toWorkOrderStatus(_tmp);
              final int _tmpVersion;
              // version is a primitive int, so it is read without a NULL check.
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final Long _tmpWorkOrderStartTime;
              if (_cursor.isNull(_cursorIndexOfWorkOrderStartTime)) {
                _tmpWorkOrderStartTime = null;
              } else {
                _tmpWorkOrderStartTime = _cursor.getLong(_cursorIndexOfWorkOrderStartTime);
              }
              final Long _tmpWorkOrderEndTime;
              if (_cursor.isNull(_cursorIndexOfWorkOrderEndTime)) {
                _tmpWorkOrderEndTime = null;
              } else {
                _tmpWorkOrderEndTime = _cursor.getLong(_cursorIndexOfWorkOrderEndTime);
              }
              final String _tmpCancellationReason;
              if (_cursor.isNull(_cursorIndexOfCancellationReason)) {
                _tmpCancellationReason = null;
              } else {
                _tmpCancellationReason = _cursor.getString(_cursorIndexOfCancellationReason);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              final WomMetaData _tmpMetaData;
              // The metadata test and the config test below check the same ten columns. Whenever
              // metadata is non-null, its config is therefore non-null too, and a stored order
              // never reads back as metadata with a null config.
              if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled) && _cursor.isNull(_cursorIndexOfHelpCallingNumber) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMax) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMid) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMidText) && _cursor.isNull(_cursorIndexOfPickupWarningTimeEndText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMax) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMid) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                _tmpMetaData = null;
              } else {
                final RalviRenConfig _tmpJobConfig;
                if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled) && _cursor.isNull(_cursorIndexOfHelpCallingNumber) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMax) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMid) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMidText) && _cursor.isNull(_cursorIndexOfPickupWarningTimeEndText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMax) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMid) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                  _tmpJobConfig = null;
                } else {
                  final Boolean _tmpIsHelpCallingEnabled;
                  final Integer _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled)) {
                    _tmp_1 = null;
                  } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsHelpCallingEnabled);
                  }
                  // Any non-zero stored integer becomes true and 0 becomes false. For example, 1
                  // reads as true and 0 as false, while NULL stays null.
                  _tmpIsHelpCallingEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
                  final String _tmpHelpCallingNumber;
                  if (_cursor.isNull(_cursorIndexOfHelpCallingNumber)) {
                    _tmpHelpCallingNumber = null;
                  } else {
                    _tmpHelpCallingNumber = _cursor.getString(_cursorIndexOfHelpCallingNumber);
                  }
                  final Long _tmpPickupWarningTimeMax;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMax)) {
                    _tmpPickupWarningTimeMax = null;
                  } else {
                    _tmpPickupWarningTimeMax = _cursor.getLong(_cursorIndexOfPickupWarningTimeMax);
                  }
                  final Long _tmpPickupWarningTimeMid;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMid)) {
                    _tmpPickupWarningTimeMid = null;
                  } else {
                    _tmpPickupWarningTimeMid = _cursor.getLong(_cursorIndexOfPickupWarningTimeMid);
                  }
                  final String _tmpPickupWarningTimeMidText;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMidText)) {
                    _tmpPickupWarningTimeMidText = null;
                  } else {
                    _tmpPickupWarningTimeMidText = _cursor.getString(_cursorIndexOfPickupWarningTimeMidText);
                  }
                  final String _tmpPickupWarningTimeEndText;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeEndText)) {
                    _tmpPickupWarningTimeEndText = null;
                  } else {
                    _tmpPickupWarningTimeEndText = _cursor.getString(_cursorIndexOfPickupWarningTimeEndText);
                  }
                  final Long _tmpDeliverWarningTimeMax;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMax)) {
                    _tmpDeliverWarningTimeMax = null;
                  } else {
                    _tmpDeliverWarningTimeMax = _cursor.getLong(_cursorIndexOfDeliverWarningTimeMax);
                  }
                  final Long _tmpDeliverWarningTimeMid;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMid)) {
                    _tmpDeliverWarningTimeMid = null;
                  } else {
                    _tmpDeliverWarningTimeMid = _cursor.getLong(_cursorIndexOfDeliverWarningTimeMid);
                  }
                  final String _tmpDeliverWarningTimeMidText;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText)) {
                    _tmpDeliverWarningTimeMidText = null;
                  } else {
                    _tmpDeliverWarningTimeMidText = _cursor.getString(_cursorIndexOfDeliverWarningTimeMidText);
                  }
                  final String _tmpDeliverWarningTimeEndText;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                    _tmpDeliverWarningTimeEndText = null;
                  } else {
                    _tmpDeliverWarningTimeEndText = _cursor.getString(_cursorIndexOfDeliverWarningTimeEndText);
                  }
                  _tmpJobConfig = new RalviRenConfig(_tmpIsHelpCallingEnabled,_tmpHelpCallingNumber,_tmpPickupWarningTimeMax,_tmpPickupWarningTimeMid,_tmpPickupWarningTimeMidText,_tmpPickupWarningTimeEndText,_tmpDeliverWarningTimeMax,_tmpDeliverWarningTimeMid,_tmpDeliverWarningTimeMidText,_tmpDeliverWarningTimeEndText);
                }
                _tmpMetaData = new WomMetaData(_tmpJobConfig);
              }
              // The WomOrder constructor takes metadata before cancellationReason and source, not
              // in column order.
              _result = new WomOrder(_tmpId,_tmpStatus,_tmpVersion,_tmpWorkOrderStartTime,_tmpWorkOrderEndTime,_tmpMetaData,_tmpCancellationReason,_tmpSource);
            } else {
              _result = null;
            }
            // Marked successful only after mapping, so a failure while building the order rolls
            // the read back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns LiveData that re-runs this query whenever Room's invalidation tracker reports a change
   * to the WomOrder table. Observers receive the first row, or null when the table is empty.
   */
  @Override
  public LiveData<WomOrder> getOrderLiveData() {
    final String _sql = "SELECT * FROM WomOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching only "WomOrder" means that changes to RalviRen or task tables do not trigger a
    // refresh. True makes each re-run execute in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"WomOrder"}, true, new Callable<WomOrder>() {
      @Override
      public WomOrder call() throws Exception {
        __db.beginTransaction();
        try {
          // The same pooled statement is queried again on every invalidation, so it cannot be
          // released at the end of call.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfWorkOrderStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderStartTime");
            final int _cursorIndexOfWorkOrderEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "workOrderEndTime");
            final int _cursorIndexOfCancellationReason = CursorUtil.getColumnIndexOrThrow(_cursor, "cancellationReason");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfIsHelpCallingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isHelpCallingEnabled");
            final int _cursorIndexOfHelpCallingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "helpCallingNumber");
            final int _cursorIndexOfPickupWarningTimeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeMax");
            final int _cursorIndexOfPickupWarningTimeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeMid");
            final int _cursorIndexOfPickupWarningTimeMidText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeMidText");
            final int _cursorIndexOfPickupWarningTimeEndText = CursorUtil.getColumnIndexOrThrow(_cursor, "pickupWarningTimeEndText");
            final int _cursorIndexOfDeliverWarningTimeMax = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeMax");
            final int _cursorIndexOfDeliverWarningTimeMid = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeMid");
            final int _cursorIndexOfDeliverWarningTimeMidText = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeMidText");
            final int _cursorIndexOfDeliverWarningTimeEndText = CursorUtil.getColumnIndexOrThrow(_cursor, "deliverWarningTimeEndText");
            final WomOrder _result;
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final WorkOrderStatus _tmpStatus;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
              _tmpStatus = __converters.toWorkOrderStatus(_tmp);
              final int _tmpVersion;
              _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
              final Long _tmpWorkOrderStartTime;
              if (_cursor.isNull(_cursorIndexOfWorkOrderStartTime)) {
                _tmpWorkOrderStartTime = null;
              } else {
                _tmpWorkOrderStartTime = _cursor.getLong(_cursorIndexOfWorkOrderStartTime);
              }
              final Long _tmpWorkOrderEndTime;
              if (_cursor.isNull(_cursorIndexOfWorkOrderEndTime)) {
                _tmpWorkOrderEndTime = null;
              } else {
                _tmpWorkOrderEndTime = _cursor.getLong(_cursorIndexOfWorkOrderEndTime);
              }
              final String _tmpCancellationReason;
              if (_cursor.isNull(_cursorIndexOfCancellationReason)) {
                _tmpCancellationReason = null;
              } else {
                _tmpCancellationReason = _cursor.getString(_cursorIndexOfCancellationReason);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              final WomMetaData _tmpMetaData;
              // Ten NULL config columns mean no metadata. Any single non-NULL config column
              // produces both a WomMetaData and a RalviRenConfig.
              if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled) && _cursor.isNull(_cursorIndexOfHelpCallingNumber) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMax) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMid) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMidText) && _cursor.isNull(_cursorIndexOfPickupWarningTimeEndText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMax) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMid) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                _tmpMetaData = null;
              } else {
                final RalviRenConfig _tmpJobConfig;
                if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled) && _cursor.isNull(_cursorIndexOfHelpCallingNumber) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMax) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMid) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMidText) && _cursor.isNull(_cursorIndexOfPickupWarningTimeEndText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMax) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMid) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                  _tmpJobConfig = null;
                } else {
                  final Boolean _tmpIsHelpCallingEnabled;
                  final Integer _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled)) {
                    _tmp_1 = null;
                  } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsHelpCallingEnabled);
                  }
                  _tmpIsHelpCallingEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
                  final String _tmpHelpCallingNumber;
                  if (_cursor.isNull(_cursorIndexOfHelpCallingNumber)) {
                    _tmpHelpCallingNumber = null;
                  } else {
                    _tmpHelpCallingNumber = _cursor.getString(_cursorIndexOfHelpCallingNumber);
                  }
                  final Long _tmpPickupWarningTimeMax;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMax)) {
                    _tmpPickupWarningTimeMax = null;
                  } else {
                    _tmpPickupWarningTimeMax = _cursor.getLong(_cursorIndexOfPickupWarningTimeMax);
                  }
                  final Long _tmpPickupWarningTimeMid;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMid)) {
                    _tmpPickupWarningTimeMid = null;
                  } else {
                    _tmpPickupWarningTimeMid = _cursor.getLong(_cursorIndexOfPickupWarningTimeMid);
                  }
                  final String _tmpPickupWarningTimeMidText;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMidText)) {
                    _tmpPickupWarningTimeMidText = null;
                  } else {
                    _tmpPickupWarningTimeMidText = _cursor.getString(_cursorIndexOfPickupWarningTimeMidText);
                  }
                  final String _tmpPickupWarningTimeEndText;
                  if (_cursor.isNull(_cursorIndexOfPickupWarningTimeEndText)) {
                    _tmpPickupWarningTimeEndText = null;
                  } else {
                    _tmpPickupWarningTimeEndText = _cursor.getString(_cursorIndexOfPickupWarningTimeEndText);
                  }
                  final Long _tmpDeliverWarningTimeMax;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMax)) {
                    _tmpDeliverWarningTimeMax = null;
                  } else {
                    _tmpDeliverWarningTimeMax = _cursor.getLong(_cursorIndexOfDeliverWarningTimeMax);
                  }
                  final Long _tmpDeliverWarningTimeMid;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMid)) {
                    _tmpDeliverWarningTimeMid = null;
                  } else {
                    _tmpDeliverWarningTimeMid = _cursor.getLong(_cursorIndexOfDeliverWarningTimeMid);
                  }
                  final String _tmpDeliverWarningTimeMidText;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText)) {
                    _tmpDeliverWarningTimeMidText = null;
                  } else {
                    _tmpDeliverWarningTimeMidText = _cursor.getString(_cursorIndexOfDeliverWarningTimeMidText);
                  }
                  final String _tmpDeliverWarningTimeEndText;
                  if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                    _tmpDeliverWarningTimeEndText = null;
                  } else {
                    _tmpDeliverWarningTimeEndText = _cursor.getString(_cursorIndexOfDeliverWarningTimeEndText);
                  }
                  _tmpJobConfig = new RalviRenConfig(_tmpIsHelpCallingEnabled,_tmpHelpCallingNumber,_tmpPickupWarningTimeMax,_tmpPickupWarningTimeMid,_tmpPickupWarningTimeMidText,_tmpPickupWarningTimeEndText,_tmpDeliverWarningTimeMax,_tmpDeliverWarningTimeMid,_tmpDeliverWarningTimeMidText,_tmpDeliverWarningTimeEndText);
                }
                _tmpMetaData = new WomMetaData(_tmpJobConfig);
              }
              // Same argument order as getOrder: metadata comes before cancellationReason and
              // source.
              _result = new WomOrder(_tmpId,_tmpStatus,_tmpVersion,_tmpWorkOrderStartTime,_tmpWorkOrderEndTime,_tmpMetaData,_tmpCancellationReason,_tmpSource);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement stays acquired for later re-runs.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the pooled statement once the LiveData's callable is finalized, because every
      // earlier re-run reused that single statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs insertOrderInTransaction inside Room's suspending withTransaction. Everything the
   * superclass's upsertOrder does then commits together or rolls back together.
   */
  @Override
  public Object upsertOrder(final WomOrder order, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> insertOrderInTransaction(order, __cont), $completion);
  }

  /**
   * Inserts one order with INSERT OR IGNORE and returns its row id. If the row is skipped because
   * of a conflict, the result is -1, and no exception is thrown.
   */
  @Override
  public Object insertOrder(final WomOrder order, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWomOrder.insertAndReturnId(order);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Updates one order matched by id. It returns 1 when a row changed and 0 when the id is not
   * stored.
   */
  @Override
  public Object updateOrder(final WomOrder order, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          final int _total = __updateAdapterOfWomOrder.handle(order);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes orders whose id matches the bound value under LIKE and returns how many rows were
   * removed. A null orderId binds NULL, matches nothing and returns 0.
   */
  @Override
  public Object deleteOrderById(final String orderId, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is compiled once and reused across calls. It must go back through
        // release, which the inner finally does after the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderQuery.acquire();
        int _argIndex = 1;
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, orderId);
        }
        // The delete runs in its own transaction. The count is returned only after the transaction
        // is marked successful.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, and even when the delete throws, so the next caller can
          // acquire the statement again.
          __preparedStmtOfDeleteOrderQuery.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Fills each key of _map with the WomOrder whose id equals it. Keys without a stored row keep
   * their null value. The method opens no transaction, so callers run it inside theirs.
   */
  private void __fetchRelationshipWomOrder(final ArrayMap<String, WomOrder> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns without querying, so a task result whose rows all had a NULL
    // workOrderId costs no extra query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks of at most 999 bind arguments
    if (_map.size() > 999) {
      // Splits the keys into chunks of 999, loads each chunk recursively and copies the loaded
      // values back. For example, 2000 keys make chunks of 999, 999 and 2. The full chunks are
      // handled inside the loop, and the remainder of 2 by the check after it.
      ArrayMap<String, WomOrder> _tmpInnerMap = new ArrayMap<String, WomOrder>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // At exactly 999 keys the inner map no longer exceeds the limit, so the recursive call
        // takes the single-query path below.
        if (_tmpIndex == 999) {
          __fetchRelationshipWomOrder(_tmpInnerMap);
          // putAll overwrites the null placeholders in _map with whatever the chunk loaded. Keys
          // that were not found stay null.
          _map.putAll((Map<String, WomOrder>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, WomOrder>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial chunk. It is skipped when the key count is an exact multiple of
      // 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipWomOrder(_tmpInnerMap);
        _map.putAll((Map<String, WomOrder>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes each column's position, which is why the indexes below are
    // constants instead of name lookups.
    _stringBuilder.append("SELECT `id`,`status`,`version`,`workOrderStartTime`,`workOrderEndTime`,`cancellationReason`,`source`,`isHelpCallingEnabled`,`helpCallingNumber`,`pickupWarningTimeMax`,`pickupWarningTimeMid`,`pickupWarningTimeMidText`,`pickupWarningTimeEndText`,`deliverWarningTimeMax`,`deliverWarningTimeMid`,`deliverWarningTimeMidText`,`deliverWarningTimeEndText` FROM `WomOrder` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key, which is never more than 999 here because larger maps were
    // chunked above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the key set's iteration order. A null key binds NULL, and it cannot match in
    // the IN list.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // A plain cursor read in one forward pass, inside whatever transaction the caller holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent. In that case the
      // map is left unfilled.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 16 follow the SELECT list above. Changing that list means changing these
      // constants.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfStatus = 1;
      final int _cursorIndexOfVersion = 2;
      final int _cursorIndexOfWorkOrderStartTime = 3;
      final int _cursorIndexOfWorkOrderEndTime = 4;
      final int _cursorIndexOfCancellationReason = 5;
      final int _cursorIndexOfSource = 6;
      final int _cursorIndexOfIsHelpCallingEnabled = 7;
      final int _cursorIndexOfHelpCallingNumber = 8;
      final int _cursorIndexOfPickupWarningTimeMax = 9;
      final int _cursorIndexOfPickupWarningTimeMid = 10;
      final int _cursorIndexOfPickupWarningTimeMidText = 11;
      final int _cursorIndexOfPickupWarningTimeEndText = 12;
      final int _cursorIndexOfDeliverWarningTimeMax = 13;
      final int _cursorIndexOfDeliverWarningTimeMid = 14;
      final int _cursorIndexOfDeliverWarningTimeMidText = 15;
      final int _cursorIndexOfDeliverWarningTimeEndText = 16;
      while (_cursor.moveToNext()) {
        // Rows whose id is NULL are skipped, because no map entry can be filled for them.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only ids that were asked for are stored, so a returned row cannot add a new key to the
          // map.
          final boolean _containsKey = _map.containsKey(_tmpKey);
          if (_containsKey) {
            final WomOrder _item_1;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final WorkOrderStatus _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.toWorkOrderStatus(_tmp);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final Long _tmpWorkOrderStartTime;
            if (_cursor.isNull(_cursorIndexOfWorkOrderStartTime)) {
              _tmpWorkOrderStartTime = null;
            } else {
              _tmpWorkOrderStartTime = _cursor.getLong(_cursorIndexOfWorkOrderStartTime);
            }
            final Long _tmpWorkOrderEndTime;
            if (_cursor.isNull(_cursorIndexOfWorkOrderEndTime)) {
              _tmpWorkOrderEndTime = null;
            } else {
              _tmpWorkOrderEndTime = _cursor.getLong(_cursorIndexOfWorkOrderEndTime);
            }
            final String _tmpCancellationReason;
            if (_cursor.isNull(_cursorIndexOfCancellationReason)) {
              _tmpCancellationReason = null;
            } else {
              _tmpCancellationReason = _cursor.getString(_cursorIndexOfCancellationReason);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final WomMetaData _tmpMetaData;
            // Same all-NULL rule as getOrder: ten NULL config columns give null metadata, and
            // otherwise both metadata and config are built.
            if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled) && _cursor.isNull(_cursorIndexOfHelpCallingNumber) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMax) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMid) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMidText) && _cursor.isNull(_cursorIndexOfPickupWarningTimeEndText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMax) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMid) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
              _tmpMetaData = null;
            } else {
              final RalviRenConfig _tmpJobConfig;
              if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled) && _cursor.isNull(_cursorIndexOfHelpCallingNumber) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMax) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMid) && _cursor.isNull(_cursorIndexOfPickupWarningTimeMidText) && _cursor.isNull(_cursorIndexOfPickupWarningTimeEndText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMax) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMid) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText) && _cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                _tmpJobConfig = null;
              } else {
                final Boolean _tmpIsHelpCallingEnabled;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsHelpCallingEnabled)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfIsHelpCallingEnabled);
                }
                _tmpIsHelpCallingEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
                final String _tmpHelpCallingNumber;
                if (_cursor.isNull(_cursorIndexOfHelpCallingNumber)) {
                  _tmpHelpCallingNumber = null;
                } else {
                  _tmpHelpCallingNumber = _cursor.getString(_cursorIndexOfHelpCallingNumber);
                }
                final Long _tmpPickupWarningTimeMax;
                if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMax)) {
                  _tmpPickupWarningTimeMax = null;
                } else {
                  _tmpPickupWarningTimeMax = _cursor.getLong(_cursorIndexOfPickupWarningTimeMax);
                }
                final Long _tmpPickupWarningTimeMid;
                if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMid)) {
                  _tmpPickupWarningTimeMid = null;
                } else {
                  _tmpPickupWarningTimeMid = _cursor.getLong(_cursorIndexOfPickupWarningTimeMid);
                }
                final String _tmpPickupWarningTimeMidText;
                if (_cursor.isNull(_cursorIndexOfPickupWarningTimeMidText)) {
                  _tmpPickupWarningTimeMidText = null;
                } else {
                  _tmpPickupWarningTimeMidText = _cursor.getString(_cursorIndexOfPickupWarningTimeMidText);
                }
                final String _tmpPickupWarningTimeEndText;
                if (_cursor.isNull(_cursorIndexOfPickupWarningTimeEndText)) {
                  _tmpPickupWarningTimeEndText = null;
                } else {
                  _tmpPickupWarningTimeEndText = _cursor.getString(_cursorIndexOfPickupWarningTimeEndText);
                }
                final Long _tmpDeliverWarningTimeMax;
                if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMax)) {
                  _tmpDeliverWarningTimeMax = null;
                } else {
                  _tmpDeliverWarningTimeMax = _cursor.getLong(_cursorIndexOfDeliverWarningTimeMax);
                }
                final Long _tmpDeliverWarningTimeMid;
                if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMid)) {
                  _tmpDeliverWarningTimeMid = null;
                } else {
                  _tmpDeliverWarningTimeMid = _cursor.getLong(_cursorIndexOfDeliverWarningTimeMid);
                }
                final String _tmpDeliverWarningTimeMidText;
                if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeMidText)) {
                  _tmpDeliverWarningTimeMidText = null;
                } else {
                  _tmpDeliverWarningTimeMidText = _cursor.getString(_cursorIndexOfDeliverWarningTimeMidText);
                }
                final String _tmpDeliverWarningTimeEndText;
                if (_cursor.isNull(_cursorIndexOfDeliverWarningTimeEndText)) {
                  _tmpDeliverWarningTimeEndText = null;
                } else {
                  _tmpDeliverWarningTimeEndText = _cursor.getString(_cursorIndexOfDeliverWarningTimeEndText);
                }
                _tmpJobConfig = new RalviRenConfig(_tmpIsHelpCallingEnabled,_tmpHelpCallingNumber,_tmpPickupWarningTimeMax,_tmpPickupWarningTimeMid,_tmpPickupWarningTimeMidText,_tmpPickupWarningTimeEndText,_tmpDeliverWarningTimeMax,_tmpDeliverWarningTimeMid,_tmpDeliverWarningTimeMidText,_tmpDeliverWarningTimeEndText);
              }
              _tmpMetaData = new WomMetaData(_tmpJobConfig);
            }
            // Constructor order again puts metadata before cancellationReason and source.
            _item_1 = new WomOrder(_tmpId,_tmpStatus,_tmpVersion,_tmpWorkOrderStartTime,_tmpWorkOrderEndTime,_tmpMetaData,_tmpCancellationReason,_tmpSource);
            // Replaces the null placeholder for this id with the loaded order.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same as __fetchRelationshipWomOrder, but for RalviRen rows keyed by id. Unmatched keys keep
   * null, and an empty map returns without querying.
   */
  private void __fetchRelationshipWorkJobRecord(final ArrayMap<String, WorkJobRecord> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      // No keys means no query.
      return;
    }
    // Too many keys for one query: fetch in chunks of at most 999 bind arguments
    if (_map.size() > 999) {
      // Chunks of at most 999 keys are loaded recursively and copied back, so no single IN list
      // exceeds 999 arguments.
      ArrayMap<String, WorkJobRecord> _tmpInnerMap = new ArrayMap<String, WorkJobRecord>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // A full chunk of 999 keys is loaded at once, and a fresh inner map is started for the
        // remaining keys.
        if (_tmpIndex == 999) {
          __fetchRelationshipWorkJobRecord(_tmpInnerMap);
          _map.putAll((Map<String, WorkJobRecord>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, WorkJobRecord>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipWorkJobRecord(_tmpInnerMap);
        // Loads the leftover keys after the last full chunk, for example 2 keys when 2000 keys
        // were split.
        _map.putAll((Map<String, WorkJobRecord>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed column order here is what the constant indexes 0 to 18 below depend on.
    _stringBuilder.append("SELECT `id`,`status`,`tenant`,`workOrderId`,`vehicleId`,`customerName`,`orderCode`,`riderId`,`vendorName`,`orderId`,`pickup`,`deliver`,`pickupPhone`,`deliveryPhone`,`otpEnabled`,`orderDeliveryTime`,`readyToPickUpTime`,`jobStartTime`,`orderPickupTime` FROM `RalviRen` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null job key binds NULL and cannot match an id in the IN list, so its map entry stays
      // null.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing id column leaves every map entry null and returns without reading any rows.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 18 mirror the SELECT list. Adding or moving a column means updating both.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfStatus = 1;
      final int _cursorIndexOfTenant = 2;
      final int _cursorIndexOfWorkOrderId = 3;
      final int _cursorIndexOfVehicleId = 4;
      final int _cursorIndexOfCustomerName = 5;
      final int _cursorIndexOfOrderCode = 6;
      final int _cursorIndexOfRiderId = 7;
      final int _cursorIndexOfVendorName = 8;
      final int _cursorIndexOfOrderId = 9;
      final int _cursorIndexOfPickup = 10;
      final int _cursorIndexOfDeliver = 11;
      final int _cursorIndexOfPickupPhone = 12;
      final int _cursorIndexOfDeliveryPhone = 13;
      final int _cursorIndexOfOtpEnabled = 14;
      final int _cursorIndexOfOrderDeliveryTime = 15;
      final int _cursorIndexOfReadyToPickUpTime = 16;
      final int _cursorIndexOfJobStartTime = 17;
      final int _cursorIndexOfOrderPickupTime = 18;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final boolean _containsKey = _map.containsKey(_tmpKey);
        // Only keys already in the map are filled. The IN list keeps rows that were not asked for
        // out of the result.
        if (_containsKey) {
          final WorkJobRecord _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final WorkOrderStatus _tmpStatus;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
          _tmpStatus = __converters.toWorkOrderStatus(_tmp);
          final String _tmpTenant;
          if (_cursor.isNull(_cursorIndexOfTenant)) {
            _tmpTenant = null;
          } else {
            _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
          }
          final String _tmpWorkOrderId;
          if (_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            _tmpWorkOrderId = null;
          } else {
            _tmpWorkOrderId = _cursor.getString(_cursorIndexOfWorkOrderId);
          }
          final JobDetailsRecord _tmpJobDetails;
          // Details are null only when all fifteen detail columns are NULL, the same rule the list
          // readers use.
          if (_cursor.isNull(_cursorIndexOfVehicleId) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfOrderCode) && _cursor.isNull(_cursorIndexOfRiderId) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfDeliver) && _cursor.isNull(_cursorIndexOfPickupPhone) && _cursor.isNull(_cursorIndexOfDeliveryPhone) && _cursor.isNull(_cursorIndexOfOtpEnabled) && _cursor.isNull(_cursorIndexOfOrderDeliveryTime) && _cursor.isNull(_cursorIndexOfReadyToPickUpTime) && _cursor.isNull(_cursorIndexOfJobStartTime) && _cursor.isNull(_cursorIndexOfOrderPickupTime)) {
            _tmpJobDetails = null;
          } else {
            final String _tmpVehicleId;
            if (_cursor.isNull(_cursorIndexOfVehicleId)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getString(_cursorIndexOfVehicleId);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpOrderCode;
            if (_cursor.isNull(_cursorIndexOfOrderCode)) {
              _tmpOrderCode = null;
            } else {
              _tmpOrderCode = _cursor.getString(_cursorIndexOfOrderCode);
            }
            final String _tmpRiderId;
            if (_cursor.isNull(_cursorIndexOfRiderId)) {
              _tmpRiderId = null;
            } else {
              _tmpRiderId = _cursor.getString(_cursorIndexOfRiderId);
            }
            final String _tmpVendorName;
            if (_cursor.isNull(_cursorIndexOfVendorName)) {
              _tmpVendorName = null;
            } else {
              _tmpVendorName = _cursor.getString(_cursorIndexOfVendorName);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final RouteStopRecord _tmpPickup;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPickup)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPickup);
            }
            _tmpPickup = __converters.toRouteStop(_tmp_1);
            final RouteStopRecord _tmpDeliver;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDeliver)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDeliver);
            }
            _tmpDeliver = __converters.toRouteStop(_tmp_2);
            final String _tmpPickupPhone;
            if (_cursor.isNull(_cursorIndexOfPickupPhone)) {
              _tmpPickupPhone = null;
            } else {
              _tmpPickupPhone = _cursor.getString(_cursorIndexOfPickupPhone);
            }
            final String _tmpDeliveryPhone;
            if (_cursor.isNull(_cursorIndexOfDeliveryPhone)) {
              _tmpDeliveryPhone = null;
            } else {
              _tmpDeliveryPhone = _cursor.getString(_cursorIndexOfDeliveryPhone);
            }
            final String _tmpOtpEnabled;
            if (_cursor.isNull(_cursorIndexOfOtpEnabled)) {
              _tmpOtpEnabled = null;
            } else {
              _tmpOtpEnabled = _cursor.getString(_cursorIndexOfOtpEnabled);
            }
            final Integer _tmpOrderDeliveryTime;
            if (_cursor.isNull(_cursorIndexOfOrderDeliveryTime)) {
              _tmpOrderDeliveryTime = null;
            } else {
              _tmpOrderDeliveryTime = _cursor.getInt(_cursorIndexOfOrderDeliveryTime);
            }
            final Integer _tmpReadyToPickUpTime;
            if (_cursor.isNull(_cursorIndexOfReadyToPickUpTime)) {
              _tmpReadyToPickUpTime = null;
            } else {
              _tmpReadyToPickUpTime = _cursor.getInt(_cursorIndexOfReadyToPickUpTime);
            }
            final Long _tmpJobStartTime;
            if (_cursor.isNull(_cursorIndexOfJobStartTime)) {
              _tmpJobStartTime = null;
            } else {
              _tmpJobStartTime = _cursor.getLong(_cursorIndexOfJobStartTime);
            }
            final Long _tmpOrderPickupTime;
            if (_cursor.isNull(_cursorIndexOfOrderPickupTime)) {
              _tmpOrderPickupTime = null;
            } else {
              _tmpOrderPickupTime = _cursor.getLong(_cursorIndexOfOrderPickupTime);
            }
            _tmpJobDetails = new JobDetailsRecord(_tmpVehicleId,_tmpCustomerName,_tmpOrderCode,_tmpRiderId,_tmpVendorName,_tmpOrderId,_tmpPickup,_tmpDeliver,_tmpPickupPhone,_tmpDeliveryPhone,_tmpOtpEnabled,_tmpOrderDeliveryTime,_tmpReadyToPickUpTime,_tmpJobStartTime,_tmpOrderPickupTime);
          }
          // Built with the same constructor order as in the list readers: id, status, tenant,
          // workOrderId, then details.
          _item_1 = new WorkJobRecord(_tmpId,_tmpStatus,_tmpTenant,_tmpWorkOrderId,_tmpJobDetails);
          // Replaces the placeholder for this id, so the lookup after the fetch finds the loaded
          // job.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
