package app.provider.sync;

import app.util.Logger2;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.DeviceStateTable;
import app.provider.DataAccess;
import app.provider.DeviceStateColumns;

/**
 * Handler class for managing the state table.
 */

public class DriverStateHandler implements DataAccess {

    /**
     * Validate whether we can save the values to the table
     *
     * @param values The value that needs to be checked to be saved
     * @return true if the it can be saved else throw
     * {@link UnsupportedOperationException}
     */
    @Override
    public boolean saveRow(ContentValues values) throws UnsupportedOperationException {
        // Every key must be a column of the state table, or the whole save is refused. An empty
        // ContentValues passes this check and the method returns true.
        Set<String> keys = values.keySet();
        HashSet<String> validation = new HashSet<>(Arrays.asList(DeviceStateColumns.allColumns));
        if (!validation.containsAll(keys)) {
            throw
                    (new UnsupportedOperationException("Trying to insert Invalid column"));
        }
        // Only keys in these two lists are type-checked. A known column in neither list accepts
        // any non-null value.
        List<String> stringTypeValue = Arrays.asList(DeviceStateColumns.typeColumn);
        List<String> intTypeValue = Arrays.asList(DeviceStateColumns.valueColumn);

        for (Map.Entry<String, Object> __rows : values.valueSet()) {
            String key = __rows.getKey().toString();
            Object value = __rows.getValue();
            // Null is refused for every column, whatever its type, and before the type checks run.
            if (null == value) {
                throw (new UnsupportedOperationException("Trying to insert null value in " + key + " which is not permitted"));
            }
            if (stringTypeValue.contains(key) && !(value instanceof String)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type String"));
            }
            if (intTypeValue.contains(key) && !(value instanceof Integer)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type Integer"));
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
     * @return result of the insert, 0 for an unknown state type
     */
    @Override
    public long insertRow(ContentValues values) {

        String stateType = values.getAsString("state_type");
        Integer stateValue = values.getAsInteger("state_value");
        long isInserted = 0;
        if (stateValue == null) {
            return isInserted;
        }
        // The type name is matched ignoring case. Any other type writes nothing and returns 0,
        // which callers cannot tell apart from a failed insert.
        if ("driver_state".equalsIgnoreCase(stateType)) {
            isInserted = DeviceStateTable.getInstance().insertDriverState(stateValue);
        } else if ("car_state".equalsIgnoreCase(stateType)) {
            isInserted = DeviceStateTable.getInstance().insertCarState(stateValue);
        } else if ("cxc_playing_state".equalsIgnoreCase(stateType)) {
            isInserted = DeviceStateTable.getInstance().insertCxcPlayingState(stateValue);
        }
        return isInserted;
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
        return DeviceStateTable.getInstance().queryStates(projection, selection, selectionArgs, sortOrder);
    }
}
