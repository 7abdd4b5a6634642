/*
 * Stores and reads work-order tasks in a local SQLite database through Room, covering the WomTask
 * and PendingWomTask tables and reading WomOrder and RalviRen rows that are linked to a task.
 * Writes go through four statement adapters that the constructor builds once. Each adapter
 * flattens a task and its nested response info and settings into a fixed list of bind positions,
 * using one shared Converters instance. The two relation queries walk their cursor twice: once to
 * collect workOrderId and jobId keys, and once to build a result from the first row. Between the
 * two passes, loadOrdersByIds and loadJobsByIds fill the keyed maps in batches. The suspending
 * methods hand their work to CoroutinesRoom.execute. The blocking methods first assert that they
 * are not running inside a suspending transaction.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.converter.Converters;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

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
 * Maps WomTask, PendingWomTask, RalviRen and WomOrder rows to and from their model objects. Every
 * bind position and every fixed cursor index here is tied to the column order of the SQL string
 * beside it. If either side changes, the other must change with it.
 */
@SuppressWarnings({"unchecked", "deprecation", "Convert2Diamond"})
public final class WomTaskDaoImpl extends WorkOrderDao {
  // The database that every adapter, query and transaction in this class runs against. The
  // adapters are bound to this same instance in the constructor, so they share its connection and
  // transaction state.
  private final RoomDatabase __db;

  // Inserts a WomTask with INSERT OR ABORT. A constraint conflict, such as a duplicate key, makes
  // the insert fail with an exception instead of replacing the existing row.
  private final EntityInsertionAdapter<WomTask> __insertionAdapterOfWomTask;

  // Writes PendingWomTask rows using the same thirteen-column layout and null rules as the WomTask
  // insert. getAllTasks reads those columns back by name.
  private final EntityInsertionAdapter<PendingWomTask> __insertionAdapterOfPendingWomTask;

  // Deletes a WomTask by matching only its taskId. No other field of the entity takes part in the
  // delete.
  private final EntityDeletionOrUpdateAdapter<WomTask> __deletionAdapterOfWomTask;

  // Updates a WomTask. It needs fourteen bindings: the thirteen SET values, then the taskId again
  // for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<WomTask> __updateAdapterOfWomTask;

  // A single converter instance shared by every bind and read path. It keeps status, task type,
  // location and route-stop encodings the same on the way in and on the way out.
  private final Converters __converters = new Converters();

  // Builds all four adapters once, around the given database. Each adapter pairs its SQL text with
  // a bind method whose positions follow that SQL's column order.
  public WomTaskDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWomTask = new EntityInsertionAdapter<WomTask>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets bind positions 1 to 13 in bind below. For example, position
        // 10 is distance, and 11 and 12 are the start and end locations.
        return "INSERT OR ABORT INTO `WomTask` (`taskId`,`taskVersion`,`jobId`,`workOrderId`,`workOrderVersion`,`status`,`timestamp`,`taskType`,`nextTaskId`,`distance`,`startLoc`,`endLoc`,`firstTask`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WomTask entity) {
        // Android's statement binding does not accept a null string, so each nullable text field
        // is sent through bindNull explicitly instead of bindString.
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
        // taskVersion is a primitive int, so it is always bound as a number and this column never
        // receives NULL from this path.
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
        // workOrderVersion is a boxed Integer, so unlike taskVersion it may be stored as NULL.
        if (entity.getWorkOrderVersion() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getWorkOrderVersion());
        }
        // The status enum is stored as an integer through statusToInt. queryByStatus binds its
        // filter values with the same converter, so stored values and filter values line up.
        statement.bindLong(6, __converters.statusToInt(entity.getStatus()));
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTimestamp());
        }
        // The task type is stored as an integer through taskTypeToInt, which matches the binding
        // that queryByTaskTypes uses for its IN list.
        statement.bindLong(8, __converters.taskTypeToInt(entity.getTaskType()));
        if (entity.getNextTaskId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNextTaskId());
        }
        // The nested response info spreads across columns 10 to 12. A null object writes NULL to
        // all three. Because distance is a primitive double, a non-null response info always
        // stores a non-null distance. On read it therefore comes back as a non-null
        // WomTaskMetaData, even when both locations are null.
        final WomTaskMetaData _tmpResponseInfo = entity.getResponseInfo();
        if (_tmpResponseInfo != null) {
          statement.bindDouble(10, _tmpResponseInfo.getDistance());
          // Each location becomes text through locationToString. If the converter returns null,
          // the column is set to NULL.
          final String _tmp = __converters.locationToString(_tmpResponseInfo.getStartLoc());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.locationToString(_tmpResponseInfo.getEndLoc());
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
        // Settings map to the single firstTask column. A null settings object and a settings
        // object whose firstTask is null both write NULL. The readers rebuild settings only when
        // that column is non-null, so either case reads back as null settings.
        final WomSettings _tmpSettings = entity.getSettings();
        if (_tmpSettings != null) {
          final Integer _tmp_2;
          if (_tmpSettings.getFirstTask() == null) {
            _tmp_2 = null;
          } else {
            // The Boolean is encoded as 1 for true and 0 for false. The read paths treat any
            // non-zero value as true, so a stored 2 would also read as true.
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
    // Uses the same bind layout as the WomTask insert adapter above, position for position.
    // Changing a column in one without the other would make the two tables encode tasks
    // differently.
    this.__insertionAdapterOfPendingWomTask = new EntityInsertionAdapter<PendingWomTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `PendingWomTask` (`taskId`,`taskVersion`,`jobId`,`workOrderId`,`workOrderVersion`,`status`,`timestamp`,`taskType`,`nextTaskId`,`distance`,`startLoc`,`endLoc`,`firstTask`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final PendingWomTask entity) {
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
        statement.bindLong(6, __converters.statusToInt(entity.getStatus()));
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTimestamp());
        }
        statement.bindLong(8, __converters.taskTypeToInt(entity.getTaskType()));
        if (entity.getNextTaskId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNextTaskId());
        }
        // As in the WomTask adapter, a null response info sets distance, startLoc and endLoc all
        // to NULL. That all-NULL state is exactly what getAllTasks reads back as null.
        final WomTaskMetaData _tmpResponseInfo = entity.getResponseInfo();
        if (_tmpResponseInfo != null) {
          statement.bindDouble(10, _tmpResponseInfo.getDistance());
          final String _tmp = __converters.locationToString(_tmpResponseInfo.getStartLoc());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.locationToString(_tmpResponseInfo.getEndLoc());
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
        // firstTask is bound as 1, 0 or NULL here, matching the WomTask adapter so that pending
        // and stored tasks decode the same way.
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
    // Binds one parameter, taskId. A null taskId binds NULL, and in SQL `taskId = NULL` is never
    // true, so such a delete removes no rows.
    this.__deletionAdapterOfWomTask = new EntityDeletionOrUpdateAdapter<WomTask>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WomTask` WHERE `taskId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WomTask entity) {
        if (entity.getTaskId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTaskId());
        }
      }
    };
    // The row to change is found by the entity's own taskId, which is also written back into the
    // SET list. So this path cannot rename a task. If no row has that id, the update changes 0
    // rows.
    this.__updateAdapterOfWomTask = new EntityDeletionOrUpdateAdapter<WomTask>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `WomTask` SET `taskId` = ?,`taskVersion` = ?,`jobId` = ?,`workOrderId` = ?,`workOrderVersion` = ?,`status` = ?,`timestamp` = ?,`taskType` = ?,`nextTaskId` = ?,`distance` = ?,`startLoc` = ?,`endLoc` = ?,`firstTask` = ? WHERE `taskId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WomTask entity) {
        // Positions 1 to 13 follow the SET list in the same order as the insert adapters, so the
        // three bind methods stay parallel.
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
        statement.bindLong(6, __converters.statusToInt(entity.getStatus()));
        if (entity.getTimestamp() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getTimestamp());
        }
        statement.bindLong(8, __converters.taskTypeToInt(entity.getTaskType()));
        if (entity.getNextTaskId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getNextTaskId());
        }
        final WomTaskMetaData _tmpResponseInfo = entity.getResponseInfo();
        if (_tmpResponseInfo != null) {
          statement.bindDouble(10, _tmpResponseInfo.getDistance());
          final String _tmp = __converters.locationToString(_tmpResponseInfo.getStartLoc());
          if (_tmp == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmp);
          }
          final String _tmp_1 = __converters.locationToString(_tmpResponseInfo.getEndLoc());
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
        // Position 14 is the WHERE key. It uses the same taskId as position 1, with the same null
        // rule, so a null id matches nothing.
        if (entity.getTaskId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTaskId());
        }
      }
    };
  }

  // Fills each key of _map with the RalviRen row whose id matches, and keys with no matching row
  // keep their null value. Callers first put every key in with a null value, then read the results
  // back from the same map.
  private void loadJobsByIds(final androidx.collection.ArrayMap<String, WorkJobRecord> _map) {
    // The map's key set is a live view of the map, so it reflects exactly the keys the caller put
    // in before calling.
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up. Returning early also avoids building an IN list
    // with zero placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Load in batches of 999 keys to stay within SQLite's bind parameter limit
    if (_map.size() > 999) {
      // Each batch map is sized for exactly 999 keys and starts with null values, which is the
      // same shape the caller hands to this method.
      androidx.collection.ArrayMap<String, WorkJobRecord> _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
      int _mapIndex = 0;
      int _tmpInnerIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied by index into the current batch. The outer map's own values stay
        // untouched until the batch result is copied back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpInnerIndex++;
        // A full batch holds exactly 999 keys, which is not more than 999, so the recursive call
        // takes the single-query path. For example, 2500 keys run as three queries of 999, 999 and
        // 502 keys.
        if (_tmpInnerIndex == 999) {
          loadJobsByIds(_tmpInnerMap);
          // putAll copies each batch key's result back into the outer map. Keys with no matching
          // row keep their null value.
          _map.putAll((java.util.Map<String, WorkJobRecord>) _tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
          _tmpInnerIndex = 0;
        }
      }
      // Handles the last, partial batch. With exactly 1998 keys this branch is skipped, because
      // the counter resets to 0 after the second full batch.
      if(_tmpInnerIndex > 0) {
        loadJobsByIds(_tmpInnerMap);
        _map.putAll((java.util.Map<String, WorkJobRecord>) _tmpInnerMap);
      }
      // The outer map has now been filled batch by batch, so no query of its own is needed.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes the cursor positions used below: 0 is id, 1 is status, 2 is tenant, 3
    // is workOrderId, and 4 to 18 are the job detail fields in this order.
    _stringBuilder.append("SELECT `id`,`status`,`tenant`,`workOrderId`,`vehicleId`,`customerName`,`orderCode`,`riderId`,`vendorName`,`orderId`,`pickup`,`deliver`,`pickupPhone`,`deliveryPhone`,`otpEnabled`,`orderDeliveryTime`,`readyToPickUpTime`,`jobStartTime`,`orderPickupTime` FROM `RalviRen` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one comma-separated placeholder per key. For example, three keys give `IN (?,?,?)`, and
    // _argCount below is also 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key binds NULL. An IN test never matches NULL, so a null key always keeps its null
      // value.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs with no cancellation signal. The caller's open transaction, if any, covers this read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      // If the id column cannot be found, every entry keeps its null value and the finally block
      // still closes the cursor.
      if (_cursorIndexOfId == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        // The id read here picks the map entry to fill. Rows whose id was not requested are
        // skipped by the containsKey test.
        final String _key = _cursor.getString(_cursorIndexOfId);
        if (_map.containsKey(_key)) {
          final WorkJobRecord _item_1;
          final String _tmpId;
          if (_cursor.isNull(0)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(0);
          }
          final int _tmpStatus;
          // status is read as a primitive int with no null check, so the converter always gets a
          // number to map.
          _tmpStatus = _cursor.getInt(1);
          final WorkOrderStatus _tmpStatus_1;
          _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
          final String _tmpTenant;
          if (_cursor.isNull(2)) {
            _tmpTenant = null;
          } else {
            _tmpTenant = _cursor.getString(2);
          }
          final String _tmpWorkOrderId;
          if (_cursor.isNull(3)) {
            _tmpWorkOrderId = null;
          } else {
            _tmpWorkOrderId = _cursor.getString(3);
          }
          final JobDetailsRecord _tmpJobDetailsRecord;
          // Job details are dropped only when all fifteen columns 4 to 18 are NULL. Any one
          // non-null value builds a JobDetailsRecord. For example, a row with only riderId set
          // gives a record holding that rider id and fourteen nulls.
          if (!(_cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18))) {
            final String _tmpVehicleId;
            if (_cursor.isNull(4)) {
              _tmpVehicleId = null;
            } else {
              _tmpVehicleId = _cursor.getString(4);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(5)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(5);
            }
            final String _tmpOrderCode;
            if (_cursor.isNull(6)) {
              _tmpOrderCode = null;
            } else {
              _tmpOrderCode = _cursor.getString(6);
            }
            final String _tmpRiderId;
            if (_cursor.isNull(7)) {
              _tmpRiderId = null;
            } else {
              _tmpRiderId = _cursor.getString(7);
            }
            final String _tmpVendorName;
            if (_cursor.isNull(8)) {
              _tmpVendorName = null;
            } else {
              _tmpVendorName = _cursor.getString(8);
            }
            final String _tmpOrderId;
            if (_cursor.isNull(9)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(9);
            }
            final String _tmp;
            if (_cursor.isNull(10)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(10);
            }
            final RouteStopRecord _tmpPickup;
            // The pickup stop is stored as text and rebuilt by stringToRouteStop. A NULL column
            // passes null to the converter.
            _tmpPickup = __converters.stringToRouteStop(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(11)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(11);
            }
            final RouteStopRecord _tmpDeliver;
            _tmpDeliver = __converters.stringToRouteStop(_tmp_1);
            final String _tmpPickupPhone;
            if (_cursor.isNull(12)) {
              _tmpPickupPhone = null;
            } else {
              _tmpPickupPhone = _cursor.getString(12);
            }
            final String _tmpDeliveryPhone;
            if (_cursor.isNull(13)) {
              _tmpDeliveryPhone = null;
            } else {
              _tmpDeliveryPhone = _cursor.getString(13);
            }
            // otpEnabled is stored and read as text, not as a 0/1 flag like firstTask.
            final String _tmpOtpEnabled;
            if (_cursor.isNull(14)) {
              _tmpOtpEnabled = null;
            } else {
              _tmpOtpEnabled = _cursor.getString(14);
            }
            // The delivery and ready-to-pick-up times are read as Integer with getInt, while the
            // start and pickup times below are read as Long with getLong.
            final Integer _tmpOrderDeliveryTime;
            if (_cursor.isNull(15)) {
              _tmpOrderDeliveryTime = null;
            } else {
              _tmpOrderDeliveryTime = _cursor.getInt(15);
            }
            final Integer _tmpReadyToPickUpTime;
            if (_cursor.isNull(16)) {
              _tmpReadyToPickUpTime = null;
            } else {
              _tmpReadyToPickUpTime = _cursor.getInt(16);
            }
            final Long _tmpJobStartTime;
            if (_cursor.isNull(17)) {
              _tmpJobStartTime = null;
            } else {
              _tmpJobStartTime = _cursor.getLong(17);
            }
            final Long _tmpOrderPickupTime;
            if (_cursor.isNull(18)) {
              _tmpOrderPickupTime = null;
            } else {
              _tmpOrderPickupTime = _cursor.getLong(18);
            }
            _tmpJobDetailsRecord = new JobDetailsRecord(_tmpVehicleId,_tmpCustomerName,_tmpOrderCode,_tmpRiderId,_tmpVendorName,_tmpOrderId,_tmpPickup,_tmpDeliver,_tmpPickupPhone,_tmpDeliveryPhone,_tmpOtpEnabled,_tmpOrderDeliveryTime,_tmpReadyToPickUpTime,_tmpJobStartTime,_tmpOrderPickupTime);
          } else {
            _tmpJobDetailsRecord = null;
          }
          // Builds the job record with its details object, or with null details. It replaces the
          // null placeholder stored under this id.
          _item_1 = new WorkJobRecord(_tmpId,_tmpStatus_1,_tmpTenant,_tmpWorkOrderId,_tmpJobDetailsRecord);
          _map.put(_key, _item_1);
        }
      }
    } finally {
      // The cursor is closed in finally, which also covers the early return when the id column is
      // missing.
      _cursor.close();
    }
  }

  // Follows the same contract as loadJobsByIds, but for WomOrder rows. Keys come in with null
  // values, matching orders replace them, and missing ids stay null.
  private void loadOrdersByIds(final androidx.collection.ArrayMap<String, WomOrder> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up. The early return also avoids building an empty IN
    // list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Load in batches of 999 keys to stay within SQLite's bind parameter limit
    if (_map.size() > 999) {
      androidx.collection.ArrayMap<String, WomOrder> _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
      int _mapIndex = 0;
      int _tmpInnerIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpInnerIndex++;
        // Works like the job loader: each full batch of 999 keys is loaded and copied back. For
        // example, 1000 keys give one batch of 999 and a remainder of 1.
        if (_tmpInnerIndex == 999) {
          loadOrdersByIds(_tmpInnerMap);
          _map.putAll((java.util.Map<String, WomOrder>) _tmpInnerMap);
          _tmpInnerMap = new androidx.collection.ArrayMap<>(999);
          _tmpInnerIndex = 0;
        }
      }
      if(_tmpInnerIndex > 0) {
        loadOrdersByIds(_tmpInnerMap);
        _map.putAll((java.util.Map<String, WomOrder>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes the cursor positions: 0 to 2 are id, status and version, 3 and 4 are
    // the start and end times, 5 and 6 are cancellationReason and source, and 7 to 16 are the
    // config fields.
    _stringBuilder.append("SELECT `id`,`status`,`version`,`workOrderStartTime`,`workOrderEndTime`,`cancellationReason`,`source`,`isHelpCallingEnabled`,`helpCallingNumber`,`pickupWarningTimeMax`,`pickupWarningTimeMid`,`pickupWarningTimeMidText`,`pickupWarningTimeEndText`,`deliverWarningTimeMax`,`deliverWarningTimeMid`,`deliverWarningTimeMidText`,`deliverWarningTimeEndText` FROM `WomOrder` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      if (_cursorIndexOfId == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _key;
        // Unlike the job loader, this loader checks the id for NULL before the lookup, so a row
        // with a NULL id is skipped and never reaches the map.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _key = null;
        } else {
          _key = _cursor.getString(_cursorIndexOfId);
        }
        if (_key != null && _map.containsKey(_key)) {
          final WomOrder _item_1;
          final String _tmpId;
          if (_cursor.isNull(0)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(0);
          }
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(1);
          final WorkOrderStatus _tmpStatus_1;
          _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
          final int _tmpVersion;
          // version is a primitive int read without a null check, the same as status.
          _tmpVersion = _cursor.getInt(2);
          final Long _tmpWorkOrderStartTime;
          if (_cursor.isNull(3)) {
            _tmpWorkOrderStartTime = null;
          } else {
            _tmpWorkOrderStartTime = _cursor.getLong(3);
          }
          final Long _tmpWorkOrderEndTime;
          if (_cursor.isNull(4)) {
            _tmpWorkOrderEndTime = null;
          } else {
            _tmpWorkOrderEndTime = _cursor.getLong(4);
          }
          final String _tmpCancellationReason;
          if (_cursor.isNull(5)) {
            _tmpCancellationReason = null;
          } else {
            _tmpCancellationReason = _cursor.getString(5);
          }
          final String _tmpSource;
          if (_cursor.isNull(6)) {
            _tmpSource = null;
          } else {
            _tmpSource = _cursor.getString(6);
          }
          final WomMetaData _tmpMetaData;
          // Both checks cover the same columns 7 to 16, so WomMetaData is null exactly when its
          // RalviRenConfig would be. A stored order with all ten config columns null reads back with
          // null metadata, not a metadata object holding a null config.
          if (!(_cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
            final RalviRenConfig _tmpJobConfig;
            if (!(_cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15) && _cursor.isNull(16))) {
              final Integer _tmp;
              if (_cursor.isNull(7)) {
                _tmp = null;
              } else {
                // isHelpCallingEnabled is stored as an integer. A NULL value stays null, and any
                // non-zero value becomes true.
                _tmp = _cursor.getInt(7);
              }
              final Boolean _tmpIsHelpCallingEnabled;
              if (_tmp == null) {
                _tmpIsHelpCallingEnabled = null;
              } else {
                _tmpIsHelpCallingEnabled = _tmp != 0;
              }
              final String _tmpHelpCallingNumber;
              if (_cursor.isNull(8)) {
                _tmpHelpCallingNumber = null;
              } else {
                _tmpHelpCallingNumber = _cursor.getString(8);
              }
              final Long _tmpPickupWarningTimeMax;
              if (_cursor.isNull(9)) {
                _tmpPickupWarningTimeMax = null;
              } else {
                _tmpPickupWarningTimeMax = _cursor.getLong(9);
              }
              final Long _tmpPickupWarningTimeMid;
              if (_cursor.isNull(10)) {
                _tmpPickupWarningTimeMid = null;
              } else {
                _tmpPickupWarningTimeMid = _cursor.getLong(10);
              }
              final String _tmpPickupWarningTimeMidText;
              if (_cursor.isNull(11)) {
                _tmpPickupWarningTimeMidText = null;
              } else {
                _tmpPickupWarningTimeMidText = _cursor.getString(11);
              }
              final String _tmpPickupWarningTimeEndText;
              if (_cursor.isNull(12)) {
                _tmpPickupWarningTimeEndText = null;
              } else {
                _tmpPickupWarningTimeEndText = _cursor.getString(12);
              }
              final Long _tmpDeliverWarningTimeMax;
              if (_cursor.isNull(13)) {
                _tmpDeliverWarningTimeMax = null;
              } else {
                _tmpDeliverWarningTimeMax = _cursor.getLong(13);
              }
              final Long _tmpDeliverWarningTimeMid;
              if (_cursor.isNull(14)) {
                _tmpDeliverWarningTimeMid = null;
              } else {
                _tmpDeliverWarningTimeMid = _cursor.getLong(14);
              }
              final String _tmpDeliverWarningTimeMidText;
              if (_cursor.isNull(15)) {
                _tmpDeliverWarningTimeMidText = null;
              } else {
                _tmpDeliverWarningTimeMidText = _cursor.getString(15);
              }
              final String _tmpDeliverWarningTimeEndText;
              if (_cursor.isNull(16)) {
                _tmpDeliverWarningTimeEndText = null;
              } else {
                _tmpDeliverWarningTimeEndText = _cursor.getString(16);
              }
              // The RalviRenConfig constructor takes its ten values in the same order as columns 7
              // to 16.
              _tmpJobConfig = new RalviRenConfig(_tmpIsHelpCallingEnabled,_tmpHelpCallingNumber,_tmpPickupWarningTimeMax,_tmpPickupWarningTimeMid,_tmpPickupWarningTimeMidText,_tmpPickupWarningTimeEndText,_tmpDeliverWarningTimeMax,_tmpDeliverWarningTimeMid,_tmpDeliverWarningTimeMidText,_tmpDeliverWarningTimeEndText);
            } else {
              _tmpJobConfig = null;
            }
            _tmpMetaData = new WomMetaData(_tmpJobConfig);
          } else {
            _tmpMetaData = null;
          }
          // The WomOrder constructor takes metadata before cancellationReason and source, even
          // though those two are read from columns 5 and 6. Match arguments by name, not by column
          // position.
          _item_1 = new WomOrder(_tmpId,_tmpStatus_1,_tmpVersion,_tmpWorkOrderStartTime,_tmpWorkOrderEndTime,_tmpMetaData,_tmpCancellationReason,_tmpSource);
          _map.put(_key, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Suspending read of every pending task. The query text is fixed, so the statement is acquired
  // here, outside the callable, and released inside it once the rows are read.
  @Override
  public Object getAllTasks(final Continuation<? super List<PendingWomTask>> $completion) {
    final String _sql = "SELECT * FROM PendingWomTask";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is passed to CoroutinesRoom.execute so that cancelling the coroutine
    // can interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PendingWomTask>>() {
      @Override
      public List<PendingWomTask> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The query uses `SELECT *`, so columns are found by name instead of by fixed position.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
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
          // The list is sized to the row count up front. An empty table gives an empty list, never
          // null.
          final List<PendingWomTask> _result = new ArrayList<PendingWomTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PendingWomTask _item;
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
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
            final Integer _tmpVersion_1;
            if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
              _tmpVersion_1 = null;
            } else {
              _tmpVersion_1 = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final WorkOrderStatus _tmpStatus_1;
            _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final int _tmpTaskType;
            _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
            final TaskType _tmpTaskType_1;
            _tmpTaskType_1 = __converters.intToTaskType(_tmpTaskType);
            final String _tmpNextTaskId;
            if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
              _tmpNextTaskId = null;
            } else {
              _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
            }
            final WomTaskMetaData _tmpResponseInfo;
            // Response info is null only when distance, startLoc and endLoc are all NULL.
            // Otherwise distance is read as a primitive double with no separate null check.
            if (!(_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc))) {
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              final WomTaskLocation _tmpStartLoc;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfStartLoc)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfStartLoc);
              }
              _tmpStartLoc = __converters.stringToLocation(_tmp);
              final WomTaskLocation _tmpEndLoc;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndLoc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfEndLoc);
              }
              _tmpEndLoc = __converters.stringToLocation(_tmp_1);
              _tmpResponseInfo = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
            } else {
              _tmpResponseInfo = null;
            }
            final WomSettings _tmpSettings;
            // Settings exist only when firstTask is non-null. The stored integer becomes a
            // Boolean, so 0 gives false and 1 gives true.
            if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFirstTask)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfFirstTask);
              }
              final Boolean _tmpFirstTask;
              if (_tmp_2 == null) {
                _tmpFirstTask = null;
              } else {
                _tmpFirstTask = _tmp_2 != 0;
              }
              _tmpSettings = new WomSettings(_tmpFirstTask);
            } else {
              _tmpSettings = null;
            }
            // The PendingWomTask constructor takes responseInfo before nextTaskId, the reverse of
            // their column order.
            _item = new PendingWomTask(_tmpTaskId,_tmpVersion,_tmpJobId,_tmpWorkOrderId,_tmpVersion_1,_tmpStatus_1,_tmpTimestamp,_tmpTaskType_1,_tmpResponseInfo,_tmpNextTaskId,_tmpSettings);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen in finally, so both run
          // even if a conversion throws partway through the list.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Selects WomTask rows whose type is in the given array and whose status column equals the
  // literal 1. Only the first row is turned into a TaskWithWorkOrderAndJob, together with its
  // linked WomOrder and RalviRen rows. If no row matches, the result is null.
  @Override
  public TaskWithWorkOrderAndJob queryByTaskTypes(final TaskType[] taskTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WomTask WHERE taskType IN (");
    final int _inputSize = taskTypes.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The status test is a literal in the SQL, not a placeholder, so _argCount counts only the
    // task types.
    _stringBuilder.append(") AND status = 1");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (TaskType _item : taskTypes) {
      // Each type is encoded with taskTypeToInt, the same conversion the insert and update
      // adapters use, so the IN values match stored rows.
      _statement.bindLong(_argIndex, __converters.taskTypeToInt(_item));
      _argIndex++;
    }
    // This method blocks. The call throws if the current thread is inside a suspending
    // transaction, which this blocking read must not join.
    __db.assertNotSuspendingTransaction();
    // The task read and the two relation loads run inside one transaction, so the order and job
    // rows are read in the same transaction as the task row.
    __db.beginTransaction();
    try {
      // The cursor is walked twice: once to collect keys and once to build the result.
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
        // Both maps start with keys only. The loaders later replace the null values with the
        // matching rows.
        final androidx.collection.ArrayMap<String, WomOrder> _collectionOrder = new androidx.collection.ArrayMap<String, WomOrder>();
        final androidx.collection.ArrayMap<String, WorkJobRecord> _collectionJob = new androidx.collection.ArrayMap<String, WorkJobRecord>();
        // The first pass collects keys from every matching row, even though only the first row is
        // used to build the result.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfWorkOrderId);
          // A NULL workOrderId is not added, so no order lookup is made for it. jobId has no such
          // check, so a NULL jobId becomes a null key in the job map.
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            _collectionOrder.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfJobId);
          _collectionJob.put(_tmpKey_1, null);
        }
        // Rewinds the cursor so it can be read again after the loaders run. The loaders use their
        // own cursors, so this one keeps its rows.
        _cursor.moveToPosition(-1);
        // The order loader runs before the job loader. Both run inside the transaction opened
        // above, and each fills its map in place.
        loadOrdersByIds(_collectionOrder);
        loadJobsByIds(_collectionJob);
        final TaskWithWorkOrderAndJob _result;
        // There is no ORDER BY in the query, so which matching row comes first is up to SQLite.
        // Any other matching rows are read only for their keys.
        if (_cursor.moveToFirst()) {
          final WomTask _tmpTask;
          // The task is null only when all thirteen WomTask columns are NULL. One non-null column
          // is enough to build it.
          if (!(_cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfTaskVersion) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfWorkOrderId) && _cursor.isNull(_cursorIndexOfWorkOrderVersion) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfTaskType) && _cursor.isNull(_cursorIndexOfNextTaskId) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc) && _cursor.isNull(_cursorIndexOfFirstTask))) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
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
            final Integer _tmpVersion_1;
            if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
              _tmpVersion_1 = null;
            } else {
              _tmpVersion_1 = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final WorkOrderStatus _tmpStatus_1;
            _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final int _tmpTaskType;
            _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
            final TaskType _tmpTaskType_1;
            _tmpTaskType_1 = __converters.intToTaskType(_tmpTaskType);
            final String _tmpNextTaskId;
            if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
              _tmpNextTaskId = null;
            } else {
              _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
            }
            final WomTaskMetaData _tmpResponseInfo;
            if (!(_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc))) {
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              final WomTaskLocation _tmpStartLoc;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfStartLoc)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfStartLoc);
              }
              _tmpStartLoc = __converters.stringToLocation(_tmp);
              final WomTaskLocation _tmpEndLoc;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndLoc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfEndLoc);
              }
              _tmpEndLoc = __converters.stringToLocation(_tmp_1);
              _tmpResponseInfo = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
            } else {
              _tmpResponseInfo = null;
            }
            final WomSettings _tmpSettings;
            if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFirstTask)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfFirstTask);
              }
              final Boolean _tmpFirstTask;
              if (_tmp_2 == null) {
                _tmpFirstTask = null;
              } else {
                _tmpFirstTask = _tmp_2 != 0;
              }
              _tmpSettings = new WomSettings(_tmpFirstTask);
            } else {
              _tmpSettings = null;
            }
            // As with PendingWomTask, the WomTask constructor takes responseInfo before
            // nextTaskId.
            _tmpTask = new WomTask(_tmpTaskId,_tmpVersion,_tmpJobId,_tmpWorkOrderId,_tmpVersion_1,_tmpStatus_1,_tmpTimestamp,_tmpTaskType_1,_tmpResponseInfo,_tmpNextTaskId,_tmpSettings);
          } else {
            _tmpTask = null;
          }
          final WomOrder _tmpOrder;
          final String _tmpKey_2;
          // The order is looked up only for a non-null workOrderId. An id that has no WomOrder row
          // also gives a null order, because its map value was never filled.
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfWorkOrderId);
            _tmpOrder = _collectionOrder.get(_tmpKey_2);
          } else {
            _tmpOrder = null;
          }
          final WorkJobRecord _tmpJob;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfJobId);
          // A jobId with no RalviRen row, or a null jobId, gives a null job.
          _tmpJob = _collectionJob.get(_tmpKey_3);
          _result = new TaskWithWorkOrderAndJob(_tmpTask,_tmpOrder,_tmpJob);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after the result is built. An exception before
        // this point makes endTransaction roll it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The inner finally runs first, so the cursor is closed and the statement released before
      // the transaction ends.
      __db.endTransaction();
    }
  }

  // Works like queryByTaskTypes, but filters on the given statuses with no fixed extra condition.
  // It returns the first matching task with its order and job, or null when nothing matches.
  @Override
  public TaskWithWorkOrderAndJob queryByStatus(final WorkOrderStatus[] workOrderStatus) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM WomTask WHERE status IN (");
    final int _inputSize = workOrderStatus.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (WorkOrderStatus _item : workOrderStatus) {
      // Each status is encoded with statusToInt, the same conversion used when tasks are written.
      _statement.bindLong(_argIndex, __converters.statusToInt(_item));
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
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
        final androidx.collection.ArrayMap<String, WomOrder> _collectionOrder = new androidx.collection.ArrayMap<String, WomOrder>();
        final androidx.collection.ArrayMap<String, WorkJobRecord> _collectionJob = new androidx.collection.ArrayMap<String, WorkJobRecord>();
        // Key collection works as in queryByTaskTypes. A NULL workOrderId is left out, and a NULL
        // jobId is added as a null key.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfWorkOrderId);
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            _collectionOrder.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfJobId);
          _collectionJob.put(_tmpKey_1, null);
        }
        // Rewinds the cursor before the loaders run, so the second pass can start again from the
        // first row.
        _cursor.moveToPosition(-1);
        loadOrdersByIds(_collectionOrder);
        loadJobsByIds(_collectionJob);
        final TaskWithWorkOrderAndJob _result;
        // Only the first row becomes the result. Because the query has no ORDER BY, which task is
        // chosen when several match is up to SQLite.
        if (_cursor.moveToFirst()) {
          final WomTask _tmpTask;
          if (!(_cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfTaskVersion) && _cursor.isNull(_cursorIndexOfJobId) && _cursor.isNull(_cursorIndexOfWorkOrderId) && _cursor.isNull(_cursorIndexOfWorkOrderVersion) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfTaskType) && _cursor.isNull(_cursorIndexOfNextTaskId) && _cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc) && _cursor.isNull(_cursorIndexOfFirstTask))) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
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
            final Integer _tmpVersion_1;
            if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
              _tmpVersion_1 = null;
            } else {
              _tmpVersion_1 = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final WorkOrderStatus _tmpStatus_1;
            _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            final int _tmpTaskType;
            _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
            final TaskType _tmpTaskType_1;
            _tmpTaskType_1 = __converters.intToTaskType(_tmpTaskType);
            final String _tmpNextTaskId;
            if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
              _tmpNextTaskId = null;
            } else {
              _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
            }
            final WomTaskMetaData _tmpResponseInfo;
            if (!(_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc))) {
              final double _tmpDistance;
              _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
              final WomTaskLocation _tmpStartLoc;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfStartLoc)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfStartLoc);
              }
              _tmpStartLoc = __converters.stringToLocation(_tmp);
              final WomTaskLocation _tmpEndLoc;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfEndLoc)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfEndLoc);
              }
              _tmpEndLoc = __converters.stringToLocation(_tmp_1);
              _tmpResponseInfo = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
            } else {
              _tmpResponseInfo = null;
            }
            final WomSettings _tmpSettings;
            if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFirstTask)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfFirstTask);
              }
              final Boolean _tmpFirstTask;
              if (_tmp_2 == null) {
                _tmpFirstTask = null;
              } else {
                _tmpFirstTask = _tmp_2 != 0;
              }
              _tmpSettings = new WomSettings(_tmpFirstTask);
            } else {
              _tmpSettings = null;
            }
            _tmpTask = new WomTask(_tmpTaskId,_tmpVersion,_tmpJobId,_tmpWorkOrderId,_tmpVersion_1,_tmpStatus_1,_tmpTimestamp,_tmpTaskType_1,_tmpResponseInfo,_tmpNextTaskId,_tmpSettings);
          } else {
            _tmpTask = null;
          }
          final WomOrder _tmpOrder;
          final String _tmpKey_2;
          if (!_cursor.isNull(_cursorIndexOfWorkOrderId)) {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfWorkOrderId);
            _tmpOrder = _collectionOrder.get(_tmpKey_2);
          } else {
            _tmpOrder = null;
          }
          final WorkJobRecord _tmpJob;
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfJobId);
          // A missing or null jobId gives a null job here, the same as in queryByTaskTypes.
          _tmpJob = _collectionJob.get(_tmpKey_3);
          _result = new TaskWithWorkOrderAndJob(_tmpTask,_tmpOrder,_tmpJob);
        } else {
          _result = null;
        }
        // The transaction is committed only after the result is built. Any exception before this
        // point rolls it back in the outer finally.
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

  // Despite its name, this returns WomTask rows, meaning every task whose workOrderId equals the
  // argument. A null argument binds NULL, and `== NULL` matches nothing, so the list comes back
  // empty. This is a single read with no transaction.
  @Override
  public List<WomTask> getOrdersFor(final String orderId) {
    final String _sql = "SELECT * FROM WomTask WHERE workOrderId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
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
      // One WomTask is built per row, in cursor order. No matches give an empty list.
      final List<WomTask> _result = new ArrayList<WomTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WomTask _item;
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfTaskVersion);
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
        final Integer _tmpVersion_1;
        if (_cursor.isNull(_cursorIndexOfWorkOrderVersion)) {
          _tmpVersion_1 = null;
        } else {
          _tmpVersion_1 = _cursor.getInt(_cursorIndexOfWorkOrderVersion);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final WorkOrderStatus _tmpStatus_1;
        _tmpStatus_1 = __converters.intToStatus(_tmpStatus);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        final int _tmpTaskType;
        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
        final TaskType _tmpTaskType_1;
        _tmpTaskType_1 = __converters.intToTaskType(_tmpTaskType);
        final String _tmpNextTaskId;
        if (_cursor.isNull(_cursorIndexOfNextTaskId)) {
          _tmpNextTaskId = null;
        } else {
          _tmpNextTaskId = _cursor.getString(_cursorIndexOfNextTaskId);
        }
        final WomTaskMetaData _tmpResponseInfo;
        // Response info is rebuilt the same way as in the other readers. It is null only when all
        // three columns are NULL.
        if (!(_cursor.isNull(_cursorIndexOfDistance) && _cursor.isNull(_cursorIndexOfStartLoc) && _cursor.isNull(_cursorIndexOfEndLoc))) {
          final double _tmpDistance;
          _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
          final WomTaskLocation _tmpStartLoc;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfStartLoc)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfStartLoc);
          }
          _tmpStartLoc = __converters.stringToLocation(_tmp);
          final WomTaskLocation _tmpEndLoc;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEndLoc)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfEndLoc);
          }
          _tmpEndLoc = __converters.stringToLocation(_tmp_1);
          _tmpResponseInfo = new WomTaskMetaData(_tmpDistance,_tmpStartLoc,_tmpEndLoc);
        } else {
          _tmpResponseInfo = null;
        }
        final WomSettings _tmpSettings;
        if (!_cursor.isNull(_cursorIndexOfFirstTask)) {
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfFirstTask)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfFirstTask);
          }
          final Boolean _tmpFirstTask;
          if (_tmp_2 == null) {
            _tmpFirstTask = null;
          } else {
            _tmpFirstTask = _tmp_2 != 0;
          }
          _tmpSettings = new WomSettings(_tmpFirstTask);
        } else {
          _tmpSettings = null;
        }
        // Each task is built with responseInfo before nextTaskId, as in the other readers.
        _item = new WomTask(_tmpTaskId,_tmpVersion,_tmpJobId,_tmpWorkOrderId,_tmpVersion_1,_tmpStatus_1,_tmpTimestamp,_tmpTaskType_1,_tmpResponseInfo,_tmpNextTaskId,_tmpSettings);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every RalviRen row whose workOrderId equals the argument, mapping columns by name
  // inside a transaction. A null argument matches no rows and gives an empty list.
  @Override
  public List<WorkJobRecord> getJobsFor(final String orderId) {
    final String _sql = "SELECT * FROM RalviRen WHERE workOrderId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are found by name because the query uses `SELECT *`. The fixed
        // positions in loadJobsByIds depend on its explicit select list instead.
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
          final int _tmpStatus;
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
          final JobDetailsRecord _tmpJobDetailsRecord;
          // As in loadJobsByIds, details are null only when all fifteen detail columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfVehicleId) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfOrderCode) && _cursor.isNull(_cursorIndexOfRiderId) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfPickup) && _cursor.isNull(_cursorIndexOfDeliver) && _cursor.isNull(_cursorIndexOfPickupPhone) && _cursor.isNull(_cursorIndexOfDeliveryPhone) && _cursor.isNull(_cursorIndexOfOtpEnabled) && _cursor.isNull(_cursorIndexOfOrderDeliveryTime) && _cursor.isNull(_cursorIndexOfReadyToPickUpTime) && _cursor.isNull(_cursorIndexOfJobStartTime) && _cursor.isNull(_cursorIndexOfOrderPickupTime))) {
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
            _tmpPickup = __converters.stringToRouteStop(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeliver)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDeliver);
            }
            final RouteStopRecord _tmpDeliver;
            _tmpDeliver = __converters.stringToRouteStop(_tmp_1);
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
            _tmpJobDetailsRecord = new JobDetailsRecord(_tmpVehicleId,_tmpCustomerName,_tmpOrderCode,_tmpRiderId,_tmpVendorName,_tmpOrderId,_tmpPickup,_tmpDeliver,_tmpPickupPhone,_tmpDeliveryPhone,_tmpOtpEnabled,_tmpOrderDeliveryTime,_tmpReadyToPickUpTime,_tmpJobStartTime,_tmpOrderPickupTime);
          } else {
            _tmpJobDetailsRecord = null;
          }
          // The job record takes its four top-level fields, then the details object or null.
          _item = new WorkJobRecord(_tmpId,_tmpStatus_1,_tmpTenant,_tmpWorkOrderId,_tmpJobDetailsRecord);
          _result.add(_item);
        }
        // Commits the read-only transaction once every row has been mapped.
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

  // Returns an empty list, so this DAO reports no converter classes through this method.
  // Converters is created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspending delete of pending tasks whose timestamp is in the list. It resolves to the number
  // of rows removed. Null list items bind NULL, which IN never matches, and rows with a NULL
  // timestamp are never deleted by this call.
  @Override
  public Object deleteByTimestamps(final List<Long> timestamps,
      final Continuation<? super Integer> $completion) {
    // The true flag runs the callable in Room's transaction context. The explicit begin and end
    // below then wrap the statement itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM PendingWomTask where timestamp IN (");
        final int _inputSize = timestamps.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The placeholder count changes with the list size, so the statement is compiled on each
        // call instead of being kept in an adapter.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : timestamps) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows the DELETE removed. It is 0 when no
          // timestamp matches.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending insert of one pending task that resolves to the new row id. A constraint conflict
  // throws from the ABORT insert, and the transaction is then rolled back.
  @Override
  public Object insertTask(final PendingWomTask task, final Continuation<? super Long> $completion) {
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

  // Inserts the tasks one at a time inside one transaction and returns their row ids in list
  // order. If any insert throws, the transaction is never marked successful, so none of the rows
  // are kept.
  @Override
  public Object insertOrders(final List<WomTask> order, final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfWomTask.insertAndReturnIdsList(order);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending update that resolves to the number of rows changed. The result is 0 when no row has
  // the task's taskId.
  @Override
  public Object updateTask(final WomTask task, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds and runs the UPDATE for this one task and returns its changed-row count,
          // which becomes the result.
          final Integer _total = __updateAdapterOfWomTask.handle(task) + 0;
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
