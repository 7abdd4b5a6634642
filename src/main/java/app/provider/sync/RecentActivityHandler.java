package app.provider.sync;

import app.util.Logger2;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorvinor.oladriver.model.RecentActivityModel;

import app.provider.AppsViewColumns;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.RecentActivityStore;
import app.provider.DataAccess;

/**
 * Handler class for managing recent activity table
 */

public class RecentActivityHandler implements DataAccess {

    /**
     * Validate whether we can save the values to the table
     *
     * @param values The value that needs to be checked to be saved
     * @return true if the it can be saved else throw
     * {@link UnsupportedOperationException}
     */
    @Override
    public boolean saveRow(ContentValues values) throws UnsupportedOperationException {
        // Keys are checked against the app view's columns. An empty ContentValues passes and
        // returns true.
        Set<String> keys = values.keySet();
        HashSet<String> validation = new HashSet<>(Arrays.asList(AppsViewColumns.appColumns));
        if (!validation.containsAll(keys)) {
            throw
                    (new UnsupportedOperationException("Trying to insert Invalid column"));
        }
        // Only the projection columns must be String. Other allowed columns take any non-null
        // value.
        List<String> stringTypeValue = Arrays.asList(AppsViewColumns.projectionColumns);
        for (Map.Entry<String, Object> __rows : values.valueSet()) {
            String key = __rows.getKey().toString();
            Object value = __rows.getValue();
            // Null is refused for every column before the type check.
            if (null == value) {
                throw (new UnsupportedOperationException("Trying to insert null value in " + key + " which is not permitted"));
            }
            if (stringTypeValue.contains(key) && !(value instanceof String)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type String"));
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
     * @return result of the insert
     */
    @Override
    public long insertRow(ContentValues values) {

        RecentActivityModel recentActivityModel = new RecentActivityModel();

        // getAsString returns the text form of any stored value and null for an absent key, so
        // each field here may be null.
        recentActivityModel.appName = values.getAsString("app_name");
        recentActivityModel.packageName = values.getAsString("pkg_name");
        recentActivityModel.launchIntent = values.getAsString("launch_intent");
        recentActivityModel.iconUrl = values.getAsString("icon_url");
        recentActivityModel.extras = values.getAsString("extras");
        recentActivityModel.state = values.getAsString("access_states");

        // The store's result is returned unchanged.
        return RecentActivityStore.getInstance().saveActivity(recentActivityModel);
    }

    /**
     * Delete values which matches the <code>selection</code> passed parameters from the DB
     *
     * @param selection     selection argument
     * @param selectionArgs Values in selection argument
     * @return number of rows deleted
     */
    @Override
    public int deleteRows(String selection, String[] selectionArgs) {
        // Rows are really removed here. The selection and its arguments pass to the store as
        // given.
        return RecentActivityStore.getInstance().deleteMatching(selection, selectionArgs);
    }

    /**
     * Returns a cursor over the table after applying the different filters
     * from the args
     */
    @Override
    public Cursor queryRows(String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        RecentActivityStore recentActivityStore = RecentActivityStore.getInstance();
        return recentActivityStore.queryActivities(projection, selection, selectionArgs, sortOrder);
    }
}
