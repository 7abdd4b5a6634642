/*
 * Exposes the single SQLite table inbox_data through a ContentProvider under
 * InboxContract.AUTHORITY. Each URI is matched to either the whole table or one row by _id, and
 * query, insert, delete and update build their SQL from that match. Any other URI is rejected with
 * IllegalArgumentException. Each write notifies the resolver so observing cursors see the change.
 * The nested helper creates and upgrades the database file, which opens lazily on first use.
 */
package com.library.inbox;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.HashMap;

import inboxcore.InboxContract;

@Instrumented
public class InboxContentProvider extends ContentProvider {
    private InboxDatabaseHelper dbHelper;

    /**
     * uriMatcher returns INBOX for the table URI and INBOX_ID for inbox/ followed by a number. Any
     * other URI gives NO_MATCH and reaches the default branches.
     */
    private static final int INBOX = 1;
    private static final int INBOX_ID = 2;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(InboxContract.AUTHORITY, "inbox", INBOX);
        uriMatcher.addURI(InboxContract.AUTHORITY, "inbox/#", INBOX_ID);
    }

    /**
     * Maps each exposed column name to itself. Once this map is set on the query builder, a plain
     * column name missing from it is rejected, and a null projection selects every column listed
     * here.
     */
    private static final HashMap<String, String> projectionMap = new HashMap<String, String>();

    static {
        projectionMap.put("_id", "_id");
        projectionMap.put("identifier", "identifier");
        projectionMap.put("campaign_id", "campaign_id");
        projectionMap.put("msg_id", "msg_id");
        projectionMap.put("msg_title", "msg_title");
        projectionMap.put("msg_body", "msg_body");
        projectionMap.put("msg_category", "msg_category");
        projectionMap.put("msg_img", "msg_img");
        projectionMap.put("msg_img_url", "msg_img_url");
        projectionMap.put("priority", "priority");
        projectionMap.put("tag", "tag");
        projectionMap.put("action", "action");
        projectionMap.put("inbox_type", "inbox_type");
        projectionMap.put("created_at", "created_at");
        projectionMap.put("valid_from", "valid_from");
        projectionMap.put("valid_till", "valid_till");
        projectionMap.put("updated_at", "updated_at");
        projectionMap.put("read_at", "read_at");
        projectionMap.put("deleted_at", "deleted_at");
        projectionMap.put("synced_at", "synced_at");
        projectionMap.put("extra_params", "extra_params");
    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; the database file is opened or created when a query or write
        // first asks for it.
        dbHelper = new InboxDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case INBOX:
                qb.setTables("inbox_data");
                qb.setProjectionMap(projectionMap);
                break;

            case INBOX_ID:
                qb.setTables("inbox_data");
                qb.setProjectionMap(projectionMap);
                // Restricts the result to one row using the last path segment, so for inbox/7 the
                // query gets _id = 7 ANDed with any caller selection.
                qb.appendWhere("_id = " + uri.getLastPathSegment());
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        Cursor c = qb.query(
                dbHelper.getReadableDatabase(),
                projection, selection, selectionArgs,
                null, null, sortOrder
        );
        // After this call, notifyChange on this URI, or on a child URI such as inbox/7, marks the
        // cursor's data as changed for its observers.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case INBOX:
                // Returns the directory type for the table URI and the item type for a single-row
                // URI, following the Android cursor MIME conventions.
                return "com.android.cursor.dir/com.data.inbox";

            case INBOX_ID:
                return "com.android.cursor.item/com.data.inbox";

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // Rows can only be added through the table URI; an item URI such as inbox/3 is rejected.
        if (uriMatcher.match(uri) != INBOX) {
            throw new IllegalArgumentException(" Unknown URI: " + uri);
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // insertOrThrow raises an SQLException on failure rather than returning -1, so the
        // returned URI carries the new row's id.
        long rowId = db instanceof SQLiteDatabase ? SQLiteInstrumentation.insertOrThrow((SQLiteDatabase)db, "inbox_data", null, values):db.insertOrThrow("inbox_data", null, values);
        // The new row's URI is built from InboxContract.CONTENT_URI, not from the incoming uri,
        // and observers are notified with that URI.
        Uri messageUri = ContentUris.withAppendedId(InboxContract.CONTENT_URI, rowId);
        getContext().getContentResolver().notifyChange(messageUri, null);

        return messageUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rows = 0;
        switch (uriMatcher.match(uri)) {
            case INBOX:
                // With a null selection, every row in the table is deleted.
                rows = db instanceof SQLiteDatabase ? SQLiteInstrumentation.delete((SQLiteDatabase) db, "inbox_data", selection, selectionArgs):db.delete("inbox_data", selection, selectionArgs);
                break;

            case INBOX_ID:
                // Segment 1 of inbox/5 is 5. The id and any caller selection are joined, so the
                // selection read_at IS NULL gives _id = 5 AND (read_at IS NULL), and the extra
                // condition can only narrow the single-row delete.
                String id = uri.getPathSegments().get(1);
                rows = db instanceof SQLiteDatabase ? SQLiteInstrumentation.delete((SQLiteDatabase) db,"inbox_data",
                        "_id = " + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs):db.delete(
                        "inbox_data",
                        "_id = " + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs
                );
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        // Notifies with the caller's URI even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);

        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rows = 0;
        switch (uriMatcher.match(uri)) {
            case INBOX:
                rows = db instanceof SQLiteDatabase ? SQLiteInstrumentation.update((SQLiteDatabase) db, "inbox_data", values, selection, selectionArgs):db.update("inbox_data", values, selection, selectionArgs);
                break;

            case INBOX_ID:
                // Uses the same id-plus-selection join as delete, taking the id here from the last
                // path segment, which for inbox/5 is also 5.
                String id = uri.getLastPathSegment();
                rows = db instanceof SQLiteDatabase ? SQLiteInstrumentation.update((SQLiteDatabase) db, "inbox_data", values,
                        "_id = " + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs):db.update(
                        "inbox_data", values,
                        "_id = " + id +
                                (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        selectionArgs
                );
                break;

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }

        getContext().getContentResolver().notifyChange(uri, null);

        return rows;
    }

    @Instrumented
    private static class InboxDatabaseHelper extends SQLiteOpenHelper {
        /**
         * Version 2 is the schema the CREATE statement builds. Raising this value makes
         * SQLiteOpenHelper call onUpgrade for existing files.
         */
        public static final String DATABASE_NAME = "appInbox.db";

        public static final int DATABASE_VERSION = 2;

        public InboxDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A new database is created directly at the current version with msg_img_url already
            // included, so onUpgrade does not run for it.
            String CREATE_INBOX_TABLE = "CREATE TABLE IF NOT EXISTS inbox_data (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "identifier TEXT, " +
                    "msg_id TEXT, " +
                    "campaign_id TEXT, " +
                    "msg_title TEXT, " +
                    "msg_body TEXT, " +
                    "msg_category TEXT, " +
                    "msg_img TEXT, " +
                    "msg_img_url TEXT, " +
                    "priority TEXT, " +
                    "tag TEXT, " +
                    "action TEXT, " +
                    "inbox_type TEXT, " +
                    "created_at REAL, " +
                    "valid_from REAL, " +
                    "valid_till REAL, " +
                    "updated_at REAL, " +
                    "read_at REAL, " +
                    "deleted_at REAL, " +
                    "synced_at REAL, " +
                    "extra_params TEXT);";
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, CREATE_INBOX_TABLE);
            } else {
                db.execSQL(CREATE_INBOX_TABLE);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs for any upgrade whose target version is below 3, which with DATABASE_VERSION 2
            // means opening a version 1 file. It adds msg_img_url, and existing rows get NULL in
            // that column.
            if (newVersion < 3) {
                String ALTER_INBOX_TABLE = "ALTER TABLE inbox_data ADD COLUMN msg_img_url TEXT DEFAULT NULL;";
                if (db instanceof SQLiteDatabase) {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) db, ALTER_INBOX_TABLE);
                } else {
                    db.execSQL(ALTER_INBOX_TABLE);
                }
            }
        }
    }

}
