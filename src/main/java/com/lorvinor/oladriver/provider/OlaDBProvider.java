/*
 * Routes content URIs under one authority to per-table DataAccess handlers. A static UriMatcher
 * maps four table paths to codes 1 to 4, and query, insert and delete each build a new handler
 * from that code and delegate to it. Insert and delete turn a non-positive handler result into an
 * SQLException and, on success, notify observers on the URI with a number appended. Delete accepts
 * only codes 3 and 4, while query and insert accept all four; any unmatched URI raises
 * IllegalArgumentException.
 */
package com.lorvinor.oladriver.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.provider.DataAccess;
import app.provider.sync.AppsTableHandler;
import app.provider.sync.DriverStateHandler;
import app.provider.sync.MusicStateHandler;
import app.provider.sync.RecentActivityHandler;

public class OlaDBProvider extends ContentProvider {

    /**
     * The codes 1 to 4 registered here are repeated as the case labels in delete, insert and
     * query, so changing a path's code means changing every switch that uses it.
     */
    public static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.lorvinor.oladriver.provider.DriverDB", "apps_update_table", 1);
        URI_MATCHER.addURI("com.lorvinor.oladriver.provider.DriverDB", "device_state_table", 2);
        URI_MATCHER.addURI("com.lorvinor.oladriver.provider.DriverDB", "recent_activity_table", 3);
        URI_MATCHER.addURI("com.lorvinor.oladriver.provider.DriverDB", "music_data_table", 4);
    }

    @Override
    public int delete(@NonNull Uri uri, String selection,
                      String[] selectionArgs) {
        int rowsUpdated = 0;
        // A URI with another authority or an unknown path matches as UriMatcher.NO_MATCH (-1) and
        // falls to the default branch.
        int matchType = URI_MATCHER.match(uri);
        DataAccess dataAccess = null;
        // Codes 1 and 2 have no case here, so deleting from apps_update_table or
        // device_state_table reaches the default branch and throws.
        switch (matchType) {
            case 3: // recent_activity_table
                dataAccess = new RecentActivityHandler();
                break;
            case 4: // music_data_table
                dataAccess = new MusicStateHandler();
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        try {
            rowsUpdated = dataAccess.deleteRows(selection, selectionArgs);
        } catch (UnsupportedOperationException e) {
            throw e;
        }

        // A selection that matches nothing is reported as a failure: zero deleted rows raises
        // SQLException instead of returning 0.
        if (rowsUpdated <= 0) {
            throw new SQLException("Failed to delete a record into " + uri);
        }
        // The appended id is the deleted-row count, so removing 3 rows notifies observers on
        // recent_activity_table/3.
        Uri returnUri = ContentUris.withAppendedId(uri, rowsUpdated);

        // Notifies the observers that the table is changed
        getContext().getContentResolver().notifyChange(returnUri, null);

        return rowsUpdated;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        int matchType = URI_MATCHER.match(uri);
        DataAccess dataAccess;
        boolean recordExist = false;
        switch (matchType) {
            case 1: // apps_update_table
                dataAccess = new AppsTableHandler();
                break;
            case 2: // device_state_table
                dataAccess = new DriverStateHandler();
                break;
            case 3: // recent_activity_table
                dataAccess = new RecentActivityHandler();
                break;
            case 4: // music_data_table
                dataAccess = new MusicStateHandler();
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        long rowAdded = 0;
        try {
            // insertRow runs only when saveRow returns true; when it returns false, rowAdded stays
            // 0 and the check below throws SQLException.
            recordExist = dataAccess.saveRow(values);
            if (recordExist) {
                rowAdded = dataAccess.insertRow(values);
            }
        } catch (UnsupportedOperationException e) {
            throw e;
        }

        if (rowAdded <= 0) {
            throw new SQLException("Failed to add a record into " + uri);
        }
        // The appended id is the value returned by insertRow, so a result of 42 gives
        // apps_update_table/42 as both the notified and the returned URI.
        Uri returnUri = ContentUris.withAppendedId(uri, rowAdded);

        // Notifies the observers that the table is changed
        getContext().getContentResolver().notifyChange(returnUri, null);

        return returnUri;
    }

    @Override
    public boolean onCreate() {

        return false;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {

        DataAccess dataAccess;
        int matchType = URI_MATCHER.match(uri);
        switch (matchType) {
            case 1: // apps_update_table
                dataAccess = new AppsTableHandler();
                break;
            case 2: // device_state_table
                dataAccess = new DriverStateHandler();
                break;
            case 3: // recent_activity_table
                dataAccess = new RecentActivityHandler();
                break;
            case 4: // music_data_table
                dataAccess = new MusicStateHandler();
                break;
            default:
                throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        // The handler's cursor is returned as is, and no change notification is sent for reads.
        return dataAccess.queryRows(projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        // Returns 0 for every URI without creating a handler or notifying observers.
        return 0;
    }
}
