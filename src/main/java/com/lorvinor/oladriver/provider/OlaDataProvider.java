/*
 * Exposes two in-memory key/value snapshots as single-row cursors. Path ola_shared_preference
 * (code 1) reads the diagnostic map from AppPreferences, and state_machine_preference (code 2)
 * reads a copy of the DriverStateMachine state data. Each projected column becomes one cell looked
 * up by key; with no projection, every key in the map becomes a column. Only query returns data:
 * delete and update return 0, insert returns null, and an unmatched URI gives a null cursor rather
 * than an exception.
 */
package com.lorvinor.oladriver.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.preferences.AppPreferences;
import app.config2.DriverStateMachine;

import java.util.HashMap;
import java.util.Map;

public class OlaDataProvider extends ContentProvider {


    /**
     * Content URI for the code 1 path, built on the same authority the matcher registers.
     */
    static final Uri URI = Uri.parse("content://com.lorvinor.oladriver.provider.Driver/ola_shared_preference");

    static final UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.lorvinor.oladriver.provider.Driver", "ola_shared_preference", 1);
        URI_MATCHER.addURI("com.lorvinor.oladriver.provider.Driver", "state_machine_preference", 2);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // There is no default branch, so a URI matching neither path leaves cursor null.
        switch (URI_MATCHER.match(uri)) {
            case 1: // ola_shared_preference
                Map<String, Object> dataMap = AppPreferences.getInstance().getDiagnosticInfo();
                // Without a projection, the columns follow the map's key iteration order, which
                // the caller does not control.
                if (projection == null) projection = dataMap.keySet().toArray(new String[0]);
                MatrixCursor sharedPrefcursor = new MatrixCursor(
                        projection);
                MatrixCursor.RowBuilder rowBuilder = sharedPrefcursor
                        .newRow();
                // A requested column whose key is absent from the map gets a null cell rather than
                // an error.
                for (int iCount = 0, jCount = projection.length; iCount < jCount; iCount++) {
                    Object value = dataMap.get(projection[iCount]);
                    // Booleans are stored as integers, so true becomes 1 and false becomes 0;
                    // other values are added unchanged.
                    if (value instanceof Boolean) {
                        value = (Boolean) value ? 1 : 0;
                    }
                    rowBuilder.add(value);
                }
                cursor = sharedPrefcursor;
                break;
            case 2: // state_machine_preference
                // Lookups run against a HashMap copy of the state data, and unlike code 1, Boolean
                // values are added without conversion to 1 or 0.
                Map<String, Object> machineData = new HashMap<>(DriverStateMachine.getInstance().getStateData());
                if (projection == null) projection = machineData.keySet().toArray(new String[0]);
                MatrixCursor statePrefcursor = new MatrixCursor(
                        projection);
                MatrixCursor.RowBuilder machineBuilder = statePrefcursor
                        .newRow();
                for (String element : projection) machineBuilder.add(machineData.get(element));
                cursor = statePrefcursor;
                break;
        }
        return cursor;

    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        return 0;
    }
}
