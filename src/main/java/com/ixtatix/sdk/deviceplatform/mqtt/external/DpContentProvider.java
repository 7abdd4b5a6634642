/*
 * Exposes one SQLite table, mqtt, through an Android ContentProvider so MQTT messages can be
 * queued as rows of channel and payload and read back later. DatabaseHelper creates the table on
 * first open, and onCreate opens the writable database once and keeps it in db. insert, query,
 * update and delete all use that one connection. Every write notifies the content resolver, and
 * query registers its cursor for those notifications, so observers of the table URI see changes.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.external;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class DpContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.lorvinor.DevicePlatform.Provider";
    /**
     * DpContentTask reads rows back by these exact column names; _channel is NOT NULL, so an
     * insert without it fails.
     */
    static final String CREATE_DB_TABLE = " CREATE TABLE mqtt (_id INTEGER PRIMARY KEY AUTOINCREMENT,  _channel TEXT NOT NULL,  _payload BLOB );";
    public static final Uri CONTENT_URI = Uri.parse("content://com.lorvinor.DevicePlatform.Provider/mqtt");
    static final String DATABASE_NAME = "Dpd";
    static final int DATABASE_VERSION = 1;
    static final String MQTT_TABLE_NAME = "mqtt";
    static final String NAME = "name";
    static final int OLAPLAY = 1;
    static final String URL = "content://com.lorvinor.DevicePlatform.Provider/mqtt";
    static final String _ID = "_id";
    static final UriMatcher uriMatcher = new UriMatcher(-1);
    private SQLiteDatabase db;

    @Instrumented
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Any version change drops the table, with all queued rows, and recreates it empty.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS mqtt");
            } else {
                db.execSQL("DROP TABLE IF EXISTS mqtt");
            }
            onCreate(db);
        }

        DatabaseHelper(Context context) {
            super(context, "Dpd", null, 1);
        }

        public void onCreate(SQLiteDatabase db) {
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(db, DpContentProvider.CREATE_DB_TABLE);
            } else {
                db.execSQL(DpContentProvider.CREATE_DB_TABLE);
            }
        }
    }

    static {
        uriMatcher.addURI(AUTHORITY, MQTT_TABLE_NAME, 1);
    }

    public boolean onCreate() {
        // getWritableDatabase runs DatabaseHelper.onCreate the first time the Dpd file is created;
        // the result is the connection every other method uses.
        this.db = new DatabaseHelper(getContext()).getWritableDatabase();
        return this.db != null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        // The instanceof test sends every non-null database through SQLiteInstrumentation; both
        // paths return the new row id, or -1 when the insert fails, for example when values lack
        // _channel.
        long rowID = !(this.db instanceof SQLiteDatabase) ? this.db.insert(MQTT_TABLE_NAME, "", values) : SQLiteInstrumentation.insert(this.db, MQTT_TABLE_NAME, "", values);
        if (rowID <= 0 || getContext() == null) {
            throw new SQLException("Failed to add a record into " + uri);
        }
        Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
        getContext().getContentResolver().notifyChange(_uri, null);
        return _uri;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(MQTT_TABLE_NAME);
        // The switch has only a default branch, so every URI reads the whole mqtt table, filtered
        // by the caller's selection.
        switch (uriMatcher.match(uri)) {
            default:
                if (TextUtils.isEmpty(sortOrder)) {
                    // Sorting by the autoincrement _id returns rows in insertion order when the
                    // caller gives no order.
                    sortOrder = "_id";
                }
                Cursor c = qb.query(this.db, projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
        }
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // Only match code 1 is accepted; a null selection deletes every row.
        switch (uriMatcher.match(uri)) {
            case 1:
                count = !(this.db instanceof SQLiteDatabase) ? this.db.delete(MQTT_TABLE_NAME, selection, selectionArgs) : SQLiteInstrumentation.delete(this.db, MQTT_TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case 1:
                count = !(this.db instanceof SQLiteDatabase) ? this.db.update(MQTT_TABLE_NAME, values, selection, selectionArgs) : SQLiteInstrumentation.update(this.db, MQTT_TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1:
                return "/olaplay";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }
}
