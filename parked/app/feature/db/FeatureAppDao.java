package app.feature.db;

import android.database.Cursor;

import androidx.room.n_2;
import androidx.room.r_2;
import androidx.room.s_2;
import androidx.room.t0_2;
import androidx.room.x0_2;

import bk.q_2;

import app.menu.AppMetaData;
import app.menu.BadgeInfo;
import app.menu.FeatureApp;
import app.menu.GroupInfo;
import app.storage.MetricsJsonConverter;

import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;

import dk.d_2;

import h1.b_2;
import h1.c_2;

import j1.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores FeatureApp rows in feature_apps, flattening group, badge and metadata into prefixed
 * columns and the metrics list into one JSON string column.
 */
public final class FeatureAppDao implements FeatureAppsStore {
  private final t0_2 database;

  private final s_2<FeatureApp> insertAdapter;

  private final r_2<FeatureApp> deleteAdapter;

  /**
   * One converter serves both writing and reading, so the metrics column is produced and parsed
   * the same way.
   */
  private final MetricsJsonConverter converter = new MetricsJsonConverter();

  public FeatureAppDao(final t0_2 database) {
    this.database = database;
    this.insertAdapter = new s_2<FeatureApp>(database) {
      @Override
      public String d() {
        // The column order here fixes the placeholder numbers used in g(): index n binds the nth
        // column (25 columns, 25 placeholders). Adding or reordering a column means renumbering
        // g() to match.
        return "INSERT OR REPLACE INTO `feature_apps` (`appId`,`type`,`name`,`weight`,`owner`,`enabled`,`badge`,`icon`,`launcher`,`launcherExtras`,`onDashboard`,`body`,`activeIcon`,`metrics`,`metricsUpdatedAt`,`group_id`,`group_name`,`group_weight`,`badge_text`,`badge_text_color`,`badge_background_color`,`packageName`,`source`,`mandatory`,`redirectUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Every index from 1 to 25 is handled on every call, either with a value or through b0.
      @Override
      public void g(final k stmt, final FeatureApp value) {
        if (value.getAppId() == null) {
          stmt.b0(1);
        } else {
          stmt.t(1, value.getAppId());
        }
        if (value.getType() == null) {
          stmt.b0(2);
        } else {
          stmt.t(2, value.getType());
        }
        if (value.getName() == null) {
          stmt.b0(3);
        } else {
          stmt.t(3, value.getName());
        }
        // weight is a primitive, so it is always written and never goes through b0.
        stmt.S(4, value.getWeight());
        if (value.getOwner() == null) {
          stmt.b0(5);
        } else {
          stmt.t(5, value.getOwner());
        }
        // Booleans are written as 1 or 0, and getAll reads any non-zero value as true.
        stmt.S(6, value.isEnabled() ? 1L : 0L);
        stmt.S(7, value.hasBadge() ? 1L : 0L);
        if (value.getIcon() == null) {
          stmt.b0(8);
        } else {
          stmt.t(8, value.getIcon());
        }
        if (value.getLauncher() == null) {
          stmt.b0(9);
        } else {
          stmt.t(9, value.getLauncher());
        }
        if (value.getLauncherExtras() == null) {
          stmt.b0(10);
        } else {
          stmt.t(10, value.getLauncherExtras());
        }
        stmt.S(11, value.isOnDashboard() ? 1L : 0L);
        if (value.getBody() == null) {
          stmt.b0(12);
        } else {
          stmt.t(12, value.getBody());
        }
        if (value.getActiveIcon() == null) {
          stmt.b0(13);
        } else {
          stmt.t(13, value.getActiveIcon());
        }
        // Metrics serialization
        String metricsJson = converter.serializeMetrics(value.getMetrics());
        // A null from the converter takes the b0 path. On read, a NULL column is passed as null
        // into deserializeMetrics.
        if (metricsJson == null) {
          stmt.b0(14);
        } else {
          stmt.t(14, metricsJson);
        }
        if (value.getMetricsUpdatedAt() == null) {
          stmt.b0(15);
        } else {
          stmt.t(15, value.getMetricsUpdatedAt());
        }
        // Group embedding
        GroupInfo group = value.getGroup();
        // A null group takes b0 for all three group columns. A present group always writes
        // group_weight through S, so it is never all-null on read.
        if (group != null) {
          if (group.getId() == null) {
            stmt.b0(16);
          } else {
            stmt.t(16, group.getId());
          }
          if (group.getName() == null) {
            stmt.b0(17);
          } else {
            stmt.t(17, group.getName());
          }
          stmt.S(18, group.getWeight());
        } else {
          stmt.b0(16);
          stmt.b0(17);
          stmt.b0(18);
        }
        // Badge embedding
        BadgeInfo badge = value.getBadgeInfo();
        // A badge whose text and both colors are null makes the same b0 calls as a null badge.
        if (badge != null) {
          if (badge.getText() == null) {
            stmt.b0(19);
          } else {
            stmt.t(19, badge.getText());
          }
          if (badge.getTextColor() == null) {
            stmt.b0(20);
          } else {
            stmt.t(20, badge.getTextColor());
          }
          if (badge.getBackgroundColor() == null) {
            stmt.b0(21);
          } else {
            stmt.t(21, badge.getBackgroundColor());
          }
        } else {
          stmt.b0(19);
          stmt.b0(20);
          stmt.b0(21);
        }
        // AppMetaData embedding
        AppMetaData metaData = value.getMetaData();
        if (metaData != null) {
          if (metaData.getPackageName() == null) {
            stmt.b0(22);
          } else {
            stmt.t(22, metaData.getPackageName());
          }
          if (metaData.getSource() == null) {
            stmt.b0(23);
          } else {
            stmt.t(23, metaData.getSource());
          }
          // When metadata is present, mandatory is always written as 1 or 0 and never through b0.
          stmt.S(24, metaData.isMandatory() ? 1L : 0L);
          if (metaData.getRedirectUrl() == null) {
            stmt.b0(25);
          } else {
            stmt.t(25, metaData.getRedirectUrl());
          }
        } else {
          stmt.b0(22);
          stmt.b0(23);
          stmt.b0(24);
          stmt.b0(25);
        }
      }
    };
    // Deletion matches on appId alone; the other fields of the passed item are ignored.
    this.deleteAdapter = new r_2<FeatureApp>(database) {
      @Override
      public String d() {
        return "DELETE FROM `feature_apps` WHERE `appId` = ?";
      }

      @Override
      public void g(final k stmt, final FeatureApp value) {
        int _argIndex = 1;
        if (value.getAppId() == null) {
          stmt.b0(_argIndex);
        } else {
          stmt.t(_argIndex, value.getAppId());
        }
      }
    };
  }

  /**
   * All items are written in one batch with INSERT OR REPLACE. Existing rows are not deleted
   * first, so rows whose appId is absent from items remain. An empty list writes nothing.
   */
  @Override
  public Object replaceAll(final List<FeatureApp> items, final d_2<? super q_2> $completion) {
    return n_2.c(database, true, new Callable<q_2>() {
      @Override
      public q_2 call() throws Exception {
        database.e();
        try {
          // i sits in finally, so it runs even if the insert throws. E is reached only after the
          // whole list was inserted.
          insertAdapter.h(items);
          database.E();
          return q_2.a;
        } finally {
          database.i();
        }
      }
    }, $completion);
  }

  @Override
  public List<FeatureApp> getAll() {
    final String _sql = "SELECT * FROM feature_apps";
    final x0_2 _statement = x0_2.a(_sql, 0);
    database.d();
    final Cursor _cursor = c_2.c(database, _statement, false, null);
    try {
      // Indices are looked up by column name once, before the loop, so reading does not depend on
      // the column order of SELECT *.
      final int _cursorIndexOfAppId = b_2.e(_cursor, "appId");
      final int _cursorIndexOfType = b_2.e(_cursor, "type");
      final int _cursorIndexOfName = b_2.e(_cursor, "name");
      final int _cursorIndexOfWeight = b_2.e(_cursor, "weight");
      final int _cursorIndexOfOwner = b_2.e(_cursor, "owner");
      final int _cursorIndexOfEnabled = b_2.e(_cursor, "enabled");
      final int _cursorIndexOfBadge = b_2.e(_cursor, "badge");
      final int _cursorIndexOfIcon = b_2.e(_cursor, "icon");
      final int _cursorIndexOfLauncher = b_2.e(_cursor, "launcher");
      final int _cursorIndexOfLauncherExtras = b_2.e(_cursor, "launcherExtras");
      final int _cursorIndexOfOnDashboard = b_2.e(_cursor, "onDashboard");
      final int _cursorIndexOfBody = b_2.e(_cursor, "body");
      final int _cursorIndexOfActiveIcon = b_2.e(_cursor, "activeIcon");
      final int _cursorIndexOfMetrics = b_2.e(_cursor, "metrics");
      final int _cursorIndexOfMetricsUpdatedAt = b_2.e(_cursor, "metricsUpdatedAt");
      final int _cursorIndexOfGroupId = b_2.e(_cursor, "group_id");
      final int _cursorIndexOfGroupName = b_2.e(_cursor, "group_name");
      final int _cursorIndexOfGroupWeight = b_2.e(_cursor, "group_weight");
      final int _cursorIndexOfBadgeText = b_2.e(_cursor, "badge_text");
      final int _cursorIndexOfBadgeTextColor = b_2.e(_cursor, "badge_text_color");
      final int _cursorIndexOfBadgeBackgroundColor = b_2.e(_cursor, "badge_background_color");
      final int _cursorIndexOfPackageName = b_2.e(_cursor, "packageName");
      final int _cursorIndexOfSource = b_2.e(_cursor, "source");
      final int _cursorIndexOfMandatory = b_2.e(_cursor, "mandatory");
      final int _cursorIndexOfRedirectUrl = b_2.e(_cursor, "redirectUrl");
      // Sized to the row count. An empty table yields an empty list, never null.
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
        // The group is null only when all three group columns are NULL. Any single non-null column
        // builds a GroupInfo.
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
        // A badge is rebuilt only if at least one of its three columns is non-null. All-null
        // columns yield a null BadgeInfo.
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
        // Metadata follows the same rule across its four columns, mandatory included.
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
          _tmpMetaData = new AppMetaData(_mPackageName, _mSource, _mMandatory, _mRedirectUrl);
        }
        // The constructor's argument order differs from the column order (group and badge come
        // before body, metrics after activeIcon), so match arguments by name.
        _result.add(new FeatureApp(_tmpAppId, _tmpType, _tmpName, _tmpWeight, _tmpOwner, _tmpEnabled, _tmpBadge, _tmpIcon, _tmpLauncher, _tmpLauncherExtras, _tmpOnDashboard, _tmpGroup, _tmpBadgeInfo, _tmpBody, _tmpMetaData, _tmpActiveIcon, metricsList, _tmpMetricsUpdatedAt));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are declared; metrics are converted by hand through converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
