package app.provider.sync;

import app.util.Logger2;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.AppConfigCache;
import app.database.AppUpdateStore;
import app.provider.AppColumns;
import app.provider.DataAccess;

/**
 * Handler class for managing the apps table
 */

public class AppsTableHandler implements DataAccess {

    /**
     * Tag shared by this handler's log output.
     */
    public static final String TAG = Logger2.buildTag("OlaAppsHelper");

    /**
     * Validate whether we can save the values to the table
     *
     * @param values The value that needs to be checked to be saved
     * @return true if the it can be saved else throw
     * {@link UnsupportedOperationException}
     */
    @Override
    public boolean saveRow(ContentValues values) throws UnsupportedOperationException {
        // Every key must be an app column, or the whole save is refused. An empty ContentValues
        // passes and returns true.
        Set<String> keys = values.keySet();
        HashSet<String> validation = new HashSet<>(Arrays.asList(AppColumns.allColumns));
        if (!validation.containsAll(keys)) {
            throw
                    (new UnsupportedOperationException("Trying to insert Invalid column"));
        }
        List<String> stringTypeValue = Arrays.asList(AppColumns.textColumns);
        // Id and weight columns must hold Integer and flag columns Boolean. Text columns must hold
        // String, and columns in no list take any non-null value.
        List<String> intTypeValue = Arrays.asList(AppColumns.idWeightColumns);
        List<String> boolTypeValue = Arrays.asList(AppColumns.flagColumns);
        for (Map.Entry<String, Object> __rows : values.valueSet()) {
            String key = __rows.getKey().toString();
            Object value = __rows.getValue();
            // Null is refused for every column before any type check.
            if (null == value) {
                throw (new UnsupportedOperationException("Trying to insert null value in " + key + " which is not permitted"));
            }
            if (stringTypeValue.contains(key) && !(value instanceof String)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type String"));
            }
            if (intTypeValue.contains(key) && !(value instanceof Integer)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type Integer"));
            }
            if (boolTypeValue.contains(key) && !(value instanceof Boolean)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type Boolean"));
            }

            // Every accepted key and its value go to the info log.
            Logger2.logInfo("DatabaseSync", "Key:" + key + ", values:" + value.toString());
        }
        return true;
    }

    /**
     * Insert all the values from {@link ContentValues} to the appropriate
     * table
     *
     * @param values {@link ContentValues} that needs to be inserted
     * @return result of the insert; the app config cache is reloaded when it is positive
     */
    @Override
    public long insertRow(ContentValues values) {
        OlaAppsConfigResponse.OlaAppsConfigSubResponse olaApps = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
        olaApps.appName = values.getAsString("app_name");
        olaApps.displayName = values.getAsString("display_name");
        olaApps.packageName = values.getAsString("pkg_name");
        olaApps.launchIntent = values.getAsString("launch_intent");
        olaApps.iconUrl = values.getAsString("icon_url");
        olaApps.isActive = values.getAsBoolean("is_active");
        olaApps.weight = values.getAsInteger("weight");
        olaApps.extras = values.getAsString("extras");
        olaApps.isDashBoardApp = values.getAsBoolean("is_dashboard_app");
        String accessStates = values.getAsString("access_states");
        // Splits on commas and trims the spaces around each entry, so "a , b,c" gives [a, b, c].
        // Trailing empty entries are dropped, so "a,b," gives [a, b].
        olaApps.accessStates = accessStates == null ? null
                : new ArrayList<>(Arrays.asList(accessStates.split("\\s*,\\s*")));
        olaApps.parentApp = values.getAsString("parent_app");
        // The store and the save both use the application context, not a caller's context.
        long id = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).saveApp(olaApps, OlaApplication.getBaseAppContext());
        // The cache is reloaded only after a positive row id. A save returning 0 or less leaves
        // the cached config as it was.
        if (id > 0) {
            AppConfigCache.getInstance().reload();
        }
        return id;
    }

    /**
     * Delete is not supported for this table.
     *
     * @param selection     selection argument
     * @param selectionArgs Values in selection argument
     * @return always 0
     */
    @Override
    public int deleteRows(String selection, String[] selectionArgs) {
        // This handler never removes rows, so callers always see zero rows deleted.
        return 0;
    }

    /**
     * Returns a cursor over the table after applying the different filters
     * from the args
     */
    @Override
    public Cursor queryRows(String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        // Reads go through the same store that insertRow writes to.
        AppUpdateStore store = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext());
        return store.queryApps(projection, selection, selectionArgs, sortOrder);

    }
}
