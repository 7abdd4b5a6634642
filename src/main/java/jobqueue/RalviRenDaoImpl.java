/*
 * Stores and loads WorkJobRecord rows for the JobStore interface through Room. The constructor
 * builds the insert, delete and update adapters and a shared jobStartTime statement once, and each
 * pairs its SQL with a bind method that fills the ? slots by position. getJobsForWorkOrder reads
 * rows and rebuilds nested records, while saveJobs and insertJob write inside an explicit
 * transaction. Each public method takes a Kotlin Continuation and hands its work to
 * CoroutinesRoom.execute, so callers use it as a suspend call. Insert and update bind in the same
 * column order, and the read looks columns up by name, so a column change must be made in all
 * three.
 */
package jobqueue;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.WorkOrderStatus;
import app.ralviren.JobDetailsRecord;
import app.ralviren.RouteStopRecord;
import app.ralviren.WorkJobRecord;

import app.converter.Converters;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the RalviRen table. The fields of JobDetailsRecord are flattened into columns 5 to
 * 19 of the same row, and pickup and deliver are stored as JSON text through Converters.
 */
public final class RalviRenDaoImpl implements JobStore {
  /**
   * Every statement and transaction here runs against this database, and the same instance is
   * handed to each adapter.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WorkJobRecord> __insertionAdapterOfWorkJobRecord;

  /**
   * One Converters instance handles status-to-int and route-stop-to-JSON conversion in both
   * directions for every statement in this class.
   */
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<WorkJobRecord> __deletionAdapterOfWorkJobRecord;

  private final EntityDeletionOrUpdateAdapter<WorkJobRecord> __updateAdapterOfWorkJobRecord;

  /**
   * Matches rows by orderId, not id, so one execution sets jobStartTime on every row that shares
   * that order id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateJobStartTime;

  public RalviRenDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWorkJobRecord = new EntityInsertionAdapter<WorkJobRecord>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement; in saveJobs that
        // exception also rolls back the whole batch, because the transaction is never marked
        // successful.
        return "INSERT OR ABORT INTO `RalviRen` (`id`,`status`,`tenant`,`workOrderId`,`vehicleId`,`customerName`,`orderCode`,`riderId`,`vendorName`,`orderId`,`pickup`,`deliver`,`pickupPhone`,`deliveryPhone`,`otpEnabled`,`orderDeliveryTime`,`readyToPickUpTime`,`jobStartTime`,`orderPickupTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkJobRecord value) {
        // Parameter numbers follow the column list in the SQL: 1 id, 2 status, 3 tenant, 4
        // workOrderId, then the 15 job-detail columns from 5 vehicleId to 19 orderPickupTime. Each
        // nullable value gets an explicit bindNull so that a null field is stored as SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Status has no null branch; whatever statusToInt returns for the record's status is
        // stored as an integer.
        stmt.bindLong(2, __converters.statusToInt(value.getStatus()));
        if (value.getTenant() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTenant());
        }
        if (value.getWorkOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkOrderId());
        }
        final JobDetailsRecord _tmpJobDetails = value.getJobDetails();
        if (_tmpJobDetails != null) {
          if (_tmpJobDetails.getVehicleId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpJobDetails.getVehicleId());
          }
          if (_tmpJobDetails.getCustomerName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpJobDetails.getCustomerName());
          }
          if (_tmpJobDetails.getOrderCode() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpJobDetails.getOrderCode());
          }
          if (_tmpJobDetails.getRiderId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpJobDetails.getRiderId());
          }
          if (_tmpJobDetails.getVendorName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpJobDetails.getVendorName());
          }
          if (_tmpJobDetails.getOrderId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpJobDetails.getOrderId());
          }
          // Only a null JSON string from routeStopToJson leads to NULL in the pickup and deliver
          // columns; the stop objects themselves are not checked here.
          final String _tmp = __converters.routeStopToJson(_tmpJobDetails.getPickup());
          if (_tmp == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.routeStopToJson(_tmpJobDetails.getDeliver());
          if (_tmp_1 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_1);
          }
          if (_tmpJobDetails.getPickupPhone() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpJobDetails.getPickupPhone());
          }
          if (_tmpJobDetails.getDeliveryPhone() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpJobDetails.getDeliveryPhone());
          }
          if (_tmpJobDetails.getOtpEnabled() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpJobDetails.getOtpEnabled());
          }
          // All four time columns are written with bindLong, while the read side turns two of them
          // back into Integer and two into Long.
          if (_tmpJobDetails.getOrderDeliveryTime() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmpJobDetails.getOrderDeliveryTime());
          }
          if (_tmpJobDetails.getReadyToPickUpTime() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpJobDetails.getReadyToPickUpTime());
          }
          if (_tmpJobDetails.getJobStartTime() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpJobDetails.getJobStartTime());
          }
          if (_tmpJobDetails.getOrderPickupTime() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpJobDetails.getOrderPickupTime());
          }
        } else {
          // With no job details, all 15 detail columns are NULL, the same row a record with every
          // detail field null and null JSON for both stops would give; getJobsForWorkOrder reads
          // either one back as a null jobDetails.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
      }
    };
    this.__deletionAdapterOfWorkJobRecord = new EntityDeletionOrUpdateAdapter<WorkJobRecord>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; a null id binds NULL, and since `id = NULL` is never true in SQL,
        // nothing is deleted.
        return "DELETE FROM `RalviRen` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkJobRecord value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfWorkJobRecord = new EntityDeletionOrUpdateAdapter<WorkJobRecord>(__db) {
      @Override
      public String createQuery() {
        // Twenty parameters: the 19 SET slots in insert order, then the id for the WHERE clause;
        // OR ABORT throws on a constraint conflict, as with the insert.
        return "UPDATE OR ABORT `RalviRen` SET `id` = ?,`status` = ?,`tenant` = ?,`workOrderId` = ?,`vehicleId` = ?,`customerName` = ?,`orderCode` = ?,`riderId` = ?,`vendorName` = ?,`orderId` = ?,`pickup` = ?,`deliver` = ?,`pickupPhone` = ?,`deliveryPhone` = ?,`otpEnabled` = ?,`orderDeliveryTime` = ?,`readyToPickUpTime` = ?,`jobStartTime` = ?,`orderPickupTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkJobRecord value) {
        // Slots 1 to 19 are bound exactly as in the insert adapter, so both must change together
        // whenever a column is added or moved.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, __converters.statusToInt(value.getStatus()));
        if (value.getTenant() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTenant());
        }
        if (value.getWorkOrderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkOrderId());
        }
        final JobDetailsRecord _tmpJobDetails = value.getJobDetails();
        if (_tmpJobDetails != null) {
          if (_tmpJobDetails.getVehicleId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpJobDetails.getVehicleId());
          }
          if (_tmpJobDetails.getCustomerName() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpJobDetails.getCustomerName());
          }
          if (_tmpJobDetails.getOrderCode() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpJobDetails.getOrderCode());
          }
          if (_tmpJobDetails.getRiderId() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpJobDetails.getRiderId());
          }
          if (_tmpJobDetails.getVendorName() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpJobDetails.getVendorName());
          }
          if (_tmpJobDetails.getOrderId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpJobDetails.getOrderId());
          }
          final String _tmp = __converters.routeStopToJson(_tmpJobDetails.getPickup());
          if (_tmp == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.routeStopToJson(_tmpJobDetails.getDeliver());
          if (_tmp_1 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_1);
          }
          if (_tmpJobDetails.getPickupPhone() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpJobDetails.getPickupPhone());
          }
          if (_tmpJobDetails.getDeliveryPhone() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpJobDetails.getDeliveryPhone());
          }
          if (_tmpJobDetails.getOtpEnabled() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpJobDetails.getOtpEnabled());
          }
          if (_tmpJobDetails.getOrderDeliveryTime() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmpJobDetails.getOrderDeliveryTime());
          }
          if (_tmpJobDetails.getReadyToPickUpTime() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, _tmpJobDetails.getReadyToPickUpTime());
          }
          if (_tmpJobDetails.getJobStartTime() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmpJobDetails.getJobStartTime());
          }
          if (_tmpJobDetails.getOrderPickupTime() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindLong(19, _tmpJobDetails.getOrderPickupTime());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Slot 20 fills the WHERE clause with the same id as slot 1, so the row keeps its id; a
        // null id matches no row and the update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateJobStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE RalviRen SET jobStartTime = ? WHERE orderId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns no classes because the only converter used is the Converters instance this class
   * creates itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getJobsForWorkOrder(String workOrderId, Continuation<? super List<WorkJobRecord>> continuation) {
    // `==` is SQLite's equality operator, the same as `=`.
    final String _sql = "SELECT * FROM RalviRen WHERE workOrderId == ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null workOrderId binds NULL, and `workOrderId == NULL` matches no row, so the result is an
    // empty list rather than the rows that have no work order.
    if (workOrderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workOrderId);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction, since this is a single SELECT. The Object returned follows the
    // Kotlin suspend convention: either the list itself or a suspension marker, with the list
    // delivered to continuation later.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WorkJobRecord>>() {
      @Override
      public List<WorkJobRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop, so the table's column order does
          // not matter, and a missing column throws instead of yielding wrong data.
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
          // Pre-sized to the row count, so adding rows in the loop never has to grow the list.
          final List<WorkJobRecord> _result = new ArrayList<WorkJobRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final WorkJobRecord _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final int _tmpStatus;
            // Read as an int and turned back into WorkOrderStatus by intToStatus, the reverse of
            // statusToInt in the binds.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final WorkOrderStatus _tmpStatus_1;
            _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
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
            // jobDetails is rebuilt only when at least one of its 15 columns is non-NULL. A row
            // with all of them NULL gives a null jobDetails, and a row whose only non-NULL detail
            // is riderId gives a record with that one field set and the rest null.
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
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfPickup)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfPickup);
              }
              final RouteStopRecord _tmpPickup;
              // jsonToRouteStop is called even for a NULL column, with a null string, so what a
              // missing stop becomes is decided by Converters.
              _tmpPickup = __converters.jsonToRouteStop(_tmp);
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfDeliver)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfDeliver);
              }
              final RouteStopRecord _tmpDeliver;
              _tmpDeliver = __converters.jsonToRouteStop(_tmp_1);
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
              // These two times are read with getInt into Integer, while jobStartTime and
              // orderPickupTime below use getLong into Long, matching the JobDetailsRecord
              // constructor's parameter types.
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
            // The four top-level columns go first and the rebuilt details, possibly null, go last.
            _item = new WorkJobRecord(_tmpId,_tmpStatus_1,_tmpTenant,_tmpWorkOrderId,_tmpJobDetails);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when a lookup or read throws;
          // the statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object saveJobs(List<WorkJobRecord> jobs, Continuation<? super List<Long>> continuation) {
    // true marks the work as a transaction for Room's dispatch; the explicit begin and end below
    // make all inserts of the list commit or roll back together.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one row id per job, in list order; if any insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
          // inserted.
          final List<Long> _result = __insertionAdapterOfWorkJobRecord.insertAndReturnIdsList(jobs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertJob(WorkJobRecord job, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Runs the UPDATE adapter keyed on id, so handle returns the count of rows whose id
          // matched, which is 0 when no stored row has that id, and in that case the job is not
          // written.
          _total +=__updateAdapterOfWorkJobRecord.handle(job);
          __db.setTransactionSuccessful();
          return Integer.valueOf(_total);
        } finally {
          // endTransaction without a prior setTransactionSuccessful rolls back, so an exception
          // from handle leaves the table as it was.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
