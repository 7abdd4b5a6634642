/*
 * Stores and reads FeatureApp rows in the feature_apps SQLite table through Room. The insertion
 * adapter flattens each FeatureApp into 25 columns: its optional group, badge and metadata parts
 * are spread over their own columns, and its metrics list is turned into JSON. getAll reverses
 * that mapping and rebuilds each optional part as null when all of its columns are NULL.
 * replaceAll runs the inserts inside one transaction through Room's coroutine executor, while
 * getAll is a blocking read. The MetricsJsonConverter field serves both directions, so its
 * serialize and deserialize must stay inverses.
 */
package app.feature.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import kotlin.Unit;

import app.menu.AppMetaData;
import app.menu.BadgeInfo;
import app.menu.FeatureApp;
import app.menu.GroupInfo;
import app.storage.MetricsJsonConverter;

import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each column named in the insert query is also looked up by name in getAll, so renaming a column
 * means changing both places.
 */
public final class FeatureAppDao implements FeatureAppsStore {
  /**
   * Shared by both adapters and by both query methods.
   */
  private final RoomDatabase database;

  /**
   * Room's shared statement, compiled from createQuery and bound once for each FeatureApp.
   */
  private final EntityInsertionAdapter<FeatureApp> insertAdapter;

  /**
   * Deletes by appId alone; the other fields of the FeatureApp passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<FeatureApp> deleteAdapter;

  /**
   * One converter per DAO: serializeMetrics runs when binding and deserializeMetrics when reading,
   * and the metrics column holds whatever text serializeMetrics returns.
   */
  private final MetricsJsonConverter converter = new MetricsJsonConverter();

  /**
   * Builds both adapters against the given database; the constructor runs no query.
   */
  public FeatureAppDao(final RoomDatabase database) {
    this.database = database;
    // With INSERT OR REPLACE, a new row that collides with an existing row on a unique or primary
    // key replaces it, so a second insert for the same key leaves one row holding the later
    // values.
    this.insertAdapter = new EntityInsertionAdapter<FeatureApp>(database) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind(): index n binds the nth
        // column (25 columns, 25 placeholders). Adding or reordering a column means renumbering
        // bind() to match.
        return "INSERT OR REPLACE INTO `feature_apps` (`appId`,`type`,`name`,`weight`,`owner`,`enabled`,`badge`,`icon`,`launcher`,`launcherExtras`,`onDashboard`,`body`,`activeIcon`,`metrics`,`metricsUpdatedAt`,`group_id`,`group_name`,`group_weight`,`badge_text`,`badge_text_color`,`badge_background_color`,`packageName`,`source`,`mandatory`,`redirectUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every index from 1 to 25 is handled on every call, either with a value or through bindNull.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final FeatureApp value) {
        // Index 1 is appId, the same column the delete adapter matches on.
        if (value.getAppId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAppId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // weight is a primitive, so it is always written and never goes through bindNull.
        stmt.bindLong(4, value.getWeight());
        if (value.getOwner() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwner());
        }
        // Booleans are stored as 1 or 0, and onDashboard at index 11 is stored the same way;
        // getAll maps any non-zero value back to true.
        stmt.bindLong(6, value.getEnabled() ? 1L : 0L);
        stmt.bindLong(7, value.getBadge() ? 1L : 0L);
        if (value.getIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIcon());
        }
        if (value.getLauncher() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLauncher());
        }
        if (value.getLauncherExtras() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLauncherExtras());
        }
        stmt.bindLong(11, value.getOnDashboard() ? 1L : 0L);
        if (value.getBody() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBody());
        }
        if (value.getActiveIcon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getActiveIcon());
        }
        // Metrics serialization
        String metricsJson = converter.serializeMetrics(value.getMetrics());
        // A null from the converter takes the bindNull path. On read, a NULL column is passed as null
        // into deserializeMetrics.
        if (metricsJson == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, metricsJson);
        }
        if (value.getMetricsUpdatedAt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMetricsUpdatedAt());
        }
        // Group embedding
        GroupInfo group = value.getGroupInfo();
        // A null group takes bindNull for all three group columns. A present group always writes
        // group_weight through bindLong, so it is never all-null on read.
        if (group != null) {
          if (group.getId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, group.getId());
          }
          if (group.getName() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, group.getName());
          }
          stmt.bindLong(18, group.getWeight());
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Badge embedding
        BadgeInfo badge = value.getBadgeInfo();
        // A badge whose text and both colors are null makes the same bindNull calls as a null badge.
        if (badge != null) {
          if (badge.getText() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, badge.getText());
          }
          if (badge.getTextColor() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, badge.getTextColor());
          }
          if (badge.getBackgroundColor() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, badge.getBackgroundColor());
          }
        } else {
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // AppMetaData embedding
        AppMetaData metaData = value.getMetaData();
        // A null metadata binds NULL into all four columns, which is the only way mandatory ends
        // up NULL; getAll checks for that to return null metadata.
        if (metaData != null) {
          if (metaData.getPackageName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, metaData.getPackageName());
          }
          if (metaData.getSource() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, metaData.getSource());
          }
          // When metadata is present, mandatory is always written as 1 or 0 and never through bindNull.
          stmt.bindLong(24, metaData.getMandatory() ? 1L : 0L);
          if (metaData.getRedirectUrl() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, metaData.getRedirectUrl());
          }
        } else {
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
        }
      }
    };
    // Room's delete adapter; its bind must fill the single placeholder in the DELETE query.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<FeatureApp>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `feature_apps` WHERE `appId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FeatureApp value) {
        // A null appId binds NULL, and appId = NULL is never true in SQL, so an entity with a null
        // appId deletes no row.
        int _argIndex = 1;
        if (value.getAppId() == null) {
          stmt.bindNull(_argIndex);
        } else {
          stmt.bindString(_argIndex, value.getAppId());
        }
      }
    };
  }

  /**
   * Returns Room's suspend result object, and the caller resumes with Unit once the transaction
   * ends. Only the insert adapter runs, so rows whose appId is not in items stay in the table. An
   * empty list commits a transaction that changes nothing. If any insert throws, the transaction
   * is not marked successful, and every insert made by this call rolls back.
   */
  @Override
  public Object replaceAll(final List<FeatureApp> items, final Continuation<? super Unit> $completion) {
    // The true argument makes Room run the callable inside a transaction, so the explicit begin
    // and end below nest inside that one.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // endTransaction sits in finally, so it runs even if the insert throws. setTransactionSuccessful is reached only after the
          // whole list was inserted.
          insertAdapter.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Reads every row on the calling thread into a new list, which is empty when the table is empty
   * and is never null.
   */
  @Override
  public List<FeatureApp> getAll() {
    // There is no ORDER BY, so the list comes back in whatever order SQLite yields; callers that
    // need weight order must sort it themselves.
    final String _sql = "SELECT * FROM feature_apps";
    // The query has zero bind arguments; release in the finally block returns the pooled query
    // object to Room.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not issued from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null means no cancellation signal, so the
    // cursor stays backed by the database until it is closed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved by name once per call, not by position, so the column order of
      // SELECT * does not matter; a missing column throws before any row is read.
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfLauncher = CursorUtil.getColumnIndexOrThrow(_cursor, "launcher");
      final int _cursorIndexOfLauncherExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "launcherExtras");
      final int _cursorIndexOfOnDashboard = CursorUtil.getColumnIndexOrThrow(_cursor, "onDashboard");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfActiveIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "activeIcon");
      final int _cursorIndexOfMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "metrics");
      final int _cursorIndexOfMetricsUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "metricsUpdatedAt");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "group_weight");
      final int _cursorIndexOfBadgeText = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_text");
      final int _cursorIndexOfBadgeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_text_color");
      final int _cursorIndexOfBadgeBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_background_color");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatory");
      final int _cursorIndexOfRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectUrl");
      final List<FeatureApp> _result = new ArrayList<FeatureApp>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpWeight;
        // weight is read without a NULL check; bind always writes it, so the column is never NULL
        // for rows written here.
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final String _tmpOwner;
        if (_cursor.isNull(_cursorIndexOfOwner)) {
          _tmpOwner = null;
        } else {
          _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        }
        final boolean _tmpEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp != 0;
        final boolean _tmpBadge;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBadge);
        _tmpBadge = _tmp_1 != 0;
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpLauncher;
        if (_cursor.isNull(_cursorIndexOfLauncher)) {
          _tmpLauncher = null;
        } else {
          _tmpLauncher = _cursor.getString(_cursorIndexOfLauncher);
        }
        final String _tmpLauncherExtras;
        if (_cursor.isNull(_cursorIndexOfLauncherExtras)) {
          _tmpLauncherExtras = null;
        } else {
          _tmpLauncherExtras = _cursor.getString(_cursorIndexOfLauncherExtras);
        }
        final boolean _tmpOnDashboard;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOnDashboard);
        _tmpOnDashboard = _tmp_2 != 0;
        final String _tmpBody;
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _tmpBody = null;
        } else {
          _tmpBody = _cursor.getString(_cursorIndexOfBody);
        }
        final String _tmpActiveIcon;
        if (_cursor.isNull(_cursorIndexOfActiveIcon)) {
          _tmpActiveIcon = null;
        } else {
          _tmpActiveIcon = _cursor.getString(_cursorIndexOfActiveIcon);
        }
        // Metrics deserialization
        final String metricsJson;
        if (_cursor.isNull(_cursorIndexOfMetrics)) {
          metricsJson = null;
        } else {
          metricsJson = _cursor.getString(_cursorIndexOfMetrics);
        }
        final List<OlaAppsConfigResponse.OlaAppsConfigSubResponse.Metric> metricsList = converter.deserializeMetrics(metricsJson);
        final String _tmpMetricsUpdatedAt;
        if (_cursor.isNull(_cursorIndexOfMetricsUpdatedAt)) {
          _tmpMetricsUpdatedAt = null;
        } else {
          _tmpMetricsUpdatedAt = _cursor.getString(_cursorIndexOfMetricsUpdatedAt);
        }
        // Group reconstruction
        final GroupInfo _tmpGroup;
        // A GroupInfo is built whenever any of the three group columns is non-NULL. For example, a
        // row with id and name NULL and group_weight 0 still yields GroupInfo(null, null, 0),
        // which is how a present group with a null id and name reads back.
        if (_cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfGroupName) && _cursor.isNull(_cursorIndexOfGroupWeight)) {
          _tmpGroup = null;
        } else {
          final String _gId;
          if (_cursor.isNull(_cursorIndexOfGroupId)) {
            _gId = null;
          } else {
            _gId = _cursor.getString(_cursorIndexOfGroupId);
          }
          final String _gName;
          if (_cursor.isNull(_cursorIndexOfGroupName)) {
            _gName = null;
          } else {
            _gName = _cursor.getString(_cursorIndexOfGroupName);
          }
          final int _gWeight = _cursor.getInt(_cursorIndexOfGroupWeight);
          _tmpGroup = new GroupInfo(_gId, _gName, _gWeight);
        }
        // Badge reconstruction
        final BadgeInfo _tmpBadgeInfo;
        // A badge whose three fields were all null comes back as a null BadgeInfo rather than an
        // empty one, because its columns match those of a missing badge.
        if (_cursor.isNull(_cursorIndexOfBadgeText) && _cursor.isNull(_cursorIndexOfBadgeTextColor) && _cursor.isNull(_cursorIndexOfBadgeBackgroundColor)) {
          _tmpBadgeInfo = null;
        } else {
          final String _bText;
          if (_cursor.isNull(_cursorIndexOfBadgeText)) {
            _bText = null;
          } else {
            _bText = _cursor.getString(_cursorIndexOfBadgeText);
          }
          final String _bTextColor;
          if (_cursor.isNull(_cursorIndexOfBadgeTextColor)) {
            _bTextColor = null;
          } else {
            _bTextColor = _cursor.getString(_cursorIndexOfBadgeTextColor);
          }
          final String _bBgColor;
          if (_cursor.isNull(_cursorIndexOfBadgeBackgroundColor)) {
            _bBgColor = null;
          } else {
            _bBgColor = _cursor.getString(_cursorIndexOfBadgeBackgroundColor);
          }
          _tmpBadgeInfo = new BadgeInfo(_bText, _bTextColor, _bBgColor);
        }
        // AppMetaData reconstruction
        final AppMetaData _tmpMetaData;
        // bind writes mandatory as 1 or 0 whenever metadata is present, so this all-NULL case
        // arises only for rows written with null metadata.
        if (_cursor.isNull(_cursorIndexOfPackageName) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfMandatory) && _cursor.isNull(_cursorIndexOfRedirectUrl)) {
          _tmpMetaData = null;
        } else {
          final String _mPackageName;
          if (_cursor.isNull(_cursorIndexOfPackageName)) {
            _mPackageName = null;
          } else {
            _mPackageName = _cursor.getString(_cursorIndexOfPackageName);
          }
          final String _mSource;
          if (_cursor.isNull(_cursorIndexOfSource)) {
            _mSource = null;
          } else {
            _mSource = _cursor.getString(_cursorIndexOfSource);
          }
          final boolean _mMandatory;
          final int _tmpMandatory = _cursor.getInt(_cursorIndexOfMandatory);
          _mMandatory = _tmpMandatory != 0;
          final String _mRedirectUrl;
          if (_cursor.isNull(_cursorIndexOfRedirectUrl)) {
            _mRedirectUrl = null;
          } else {
            _mRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
          }
          _tmpMetaData = new AppMetaData(_mPackageName, _mSource, _mMandatory, _mRedirectUrl, "");
        }
        // The constructor order differs from the column order: group and badge come before body,
        // metadata comes before activeIcon, and metrics with its timestamp come last, so match the
        // arguments by name when editing.
        _result.add(new FeatureApp(_tmpAppId, _tmpType, _tmpName, _tmpWeight, _tmpOwner, _tmpEnabled, _tmpBadge, _tmpIcon, _tmpLauncher, _tmpLauncherExtras, _tmpOnDashboard, _tmpGroup, _tmpBadgeInfo, _tmpBody, _tmpMetaData, _tmpActiveIcon, metricsList, _tmpMetricsUpdatedAt));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query both run even when a column lookup or a
      // row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no type converter classes; metrics conversion happens through direct calls on the
   * converter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
