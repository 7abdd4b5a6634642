/*
 * Keeps per-app configuration rows from OlaAppsConfigResponse in the SQLite table
 * apps_update_table, and creates or upgrades that table's schema. saveApp is the main write path.
 * It looks up the row by app_name, inserts or updates it, then calls applyAppState, which either
 * removes the app's entries through AppUpdateTable when it turns inactive, or hashes its sorted
 * access states and passes them to AppUpdateTable. The read methods map rows back into response
 * objects, turning flags stored as "true"/"false" text back into booleans. One lazily created
 * instance holds the writable handle, while the static schema methods take the database from their
 * caller.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Instrumented
public class AppUpdateStore {
    /**
     * Writable handle fetched once in the constructor from DriverDatabaseHelper. Every instance
     * method reads and writes through it, so all of them share one connection.
     */
    private SQLiteDatabase db;
    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed object,
     * not a half-published reference.
     */
    private static volatile AppUpdateStore instance;

    private AppUpdateStore(Context context) {
        this.db = DriverDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Returns the digest as lowercase hex with exactly two characters per byte, so an MD5 result
     * is 32 characters. The input is encoded with the platform default charset before hashing.
     */
    private String md5(String in) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            for (byte b : digest.digest()) {
                // & 0xff is to avoid sign extension for negative bytes
                int i = b & 255;
                // Worked example: byte -1 masks to 255 and gives "ff". Byte 10 gives "a", which
                // the check below pads to "0a" so every byte takes two characters.
                String h = Integer.toHexString(i);
                if (h.length() == 1) {
                    builder.append('0');
                }
                builder.append(h);
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return builder.toString();
    }

    /**
     * Builds a full row from the response and returns the new row id, or -1 if
     * SQLiteDatabase.insert fails. Booleans are stored as their text form, such as "true". The
     * status starts as "na", and both download ids start empty. pending_alert_flag is left unset,
     * so it stays NULL.
     */
    private long insertApp(OlaAppsConfigResponse.OlaAppsConfigSubResponse app) {
        android.content.ContentValues contentValues = new android.content.ContentValues();
        contentValues.put("app_name", app.appName);
        contentValues.put("icon_name", app.iconName);
        contentValues.put("display_name", app.displayName);
        contentValues.put("pkg_name", app.packageName);
        contentValues.put("launch_intent", app.launchIntent);
        contentValues.put("next_version", app.nextVersion);
        contentValues.put("apk_url", app.apkUrl);
        contentValues.put("icon_url", app.iconUrl);
        contentValues.put("is_dashboard_app", String.valueOf(app.isDashBoardApp));
        contentValues.put("is_active", String.valueOf(app.isActive));
        contentValues.put("apk_download_id", "");
        contentValues.put("icon_download_id", "");
        contentValues.put("status", "na");
        contentValues.put("weight", app.weight);
        contentValues.put("parent_app", app.parentApp);
        contentValues.put("web_id", app.webId);
        contentValues.put("type", app.type);
        contentValues.put("web_url", app.webUrl);
        contentValues.put("cache", String.valueOf(app.cache));
        contentValues.put("is_new", String.valueOf(app.isNew));
        contentValues.put("extras", app.extras);
        // A non-null handle always passes this instanceof test, so the insert goes through the
        // SQLiteInstrumentation wrapper, which performs the same insert. The same two-branch
        // pattern repeats for every database call in this class.
        if (!(db instanceof SQLiteDatabase)) {
            return db.insert("apps_update_table", null, contentValues);
        } else {
            return SQLiteInstrumentation.insert(db, "apps_update_table", null, contentValues);
        }
    }

    /**
     * Double-checked lazy creation. The context is used only by the call that actually builds the
     * instance, and later calls return the existing store whatever context they pass.
     */
    public static AppUpdateStore getInstance(Context context) {
        if (instance == null) {
            // The lock object is the interned string literal for the table name, so any code that
            // synchronizes on the same literal shares this lock.
            synchronized ("apps_update_table") {
                if (instance == null) {
                    instance = new AppUpdateStore(context);
                }
            }
        }

        return instance;
    }

    /**
     * Checks the schema, not the data. A query with limit "0" returns no rows but still reports
     * the table's column names, and getColumnIndex returns -1 for a missing name. Any failure,
     * such as a missing table, is reported as false, and the cursor is always closed.
     */
    private static boolean hasColumn(SQLiteDatabase db, String tableName, String columnToCheck) {
        Cursor dbCursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                dbCursor = db.query(tableName,
                        null, null, null, null, null, null, "0");
            } else {
                dbCursor = SQLiteInstrumentation.query(db, tableName,
                        null, null, null, null, null,
                        null, "0");
            }
            return dbCursor.getColumnIndex(columnToCheck) != -1;
        } catch (Exception Exp) {
            return false;
        } finally {
            if (dbCursor != null) {
                dbCursor.close();
            }
        }
    }

    /**
     * Looks for a row in sqlite_master whose tbl_name equals the given name. The name is bound as
     * a selection argument, so it is never spliced into the SQL. Returns false when the cursor is
     * null or empty.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            String[] selectionArgs = {tableName};
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(true, "sqlite_master", null,
                        "tbl_name = ? ", selectionArgs, null, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db, true, "sqlite_master", null,
                        "tbl_name = ? ", selectionArgs, null, null, null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * Creates the table with its full current column set, then passes the same database to
     * AppUpdateTable.createTable. This column list must stay in step with the ALTER steps in
     * upgradeTable, or upgraded and fresh installs will end up with different schemas.
     */
    public static void createTable(SQLiteDatabase db) {

        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE apps_update_table (id INTEGER PRIMARY KEY,app_name TEXT,icon_name TEXT,display_name TEXT,pkg_name TEXT,launch_intent TEXT,next_version TEXT,apk_url TEXT,icon_url TEXT,is_dashboard_app TEXT,is_active TEXT,apk_download_id TEXT,icon_download_id TEXT,pending_alert_flag TEXT,status TEXT,weight INTEGER,parent_app TEXT,web_id TEXT,type TEXT,web_url TEXT,cache TEXT,is_new TEXT,extras TEXT )");
        } else {
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE apps_update_table (id INTEGER PRIMARY KEY,app_name TEXT,icon_name TEXT,display_name TEXT,pkg_name TEXT,launch_intent TEXT,next_version TEXT,apk_url TEXT,icon_url TEXT,is_dashboard_app TEXT,is_active TEXT,apk_download_id TEXT,icon_download_id TEXT,pending_alert_flag TEXT,status TEXT,weight INTEGER,parent_app TEXT,web_id TEXT,type TEXT,web_url TEXT,cache TEXT,is_new TEXT,extras TEXT )");
        }
        AppUpdateTable.createTable(db);
    }

    /**
     * Brings an existing table up to the current column set by adding only the columns that are
     * missing. This makes repeated runs harmless: a second call finds every column present and
     * changes nothing. The version numbers are not used for these checks; they are only forwarded
     * to AppUpdateTable.onUpgrade.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (tableExists(db, "apps_update_table")) {
            // Rows that exist before this column is added read the default "na", the same status
            // insertApp writes for new rows.
            if (!hasColumn(db, "apps_update_table", "status")) {
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("ALTER TABLE apps_update_table ADD COLUMN status  TEXT DEFAULT na");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN status  TEXT DEFAULT na");
                }
            }

            // Rows that existed before the weight column read 0 until the next updateApp writes
            // the configured weight.
            if (!hasColumn(db, "apps_update_table", "weight")) {

                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("ALTER TABLE apps_update_table ADD COLUMN weight  INTEGER DEFAULT 0");
                } else {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN weight  INTEGER DEFAULT 0");
                }
            }

            // parent_app serves as the marker for the whole group of seven columns added together.
            // If it is present, none of them are re-added. That relies on the group having been
            // applied as one unit, which the transaction below ensures.
            if (!hasColumn(db, "apps_update_table", "parent_app")) {
                // All seven ALTERs and AppUpdateTable.onUpgrade share one transaction. If any step
                // throws, endTransaction runs without setTransactionSuccessful and the whole group
                // rolls back, so the parent_app marker never exists without the other six columns.
                db.beginTransaction();
                try {
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN parent_app  TEXT DEFAULT duty");
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN web_id  TEXT");
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN type  TEXT");
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN web_url  TEXT");
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN cache  TEXT");
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN is_new  TEXT");
                    SQLiteInstrumentation.execSQL(db, "ALTER TABLE apps_update_table ADD COLUMN extras  TEXT");

                    AppUpdateTable.onUpgrade(db, oldVersion, newVersion);

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

        } else {
            // The table is missing, so it is created directly with the current schema, which makes
            // the ALTER steps above unnecessary.
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL("CREATE TABLE apps_update_table (id INTEGER PRIMARY KEY,app_name TEXT,icon_name TEXT,display_name TEXT,pkg_name TEXT,launch_intent TEXT,next_version TEXT,apk_url TEXT,icon_url TEXT,is_dashboard_app TEXT,is_active TEXT,apk_download_id TEXT,icon_download_id TEXT,pending_alert_flag TEXT,status TEXT,weight INTEGER,parent_app TEXT,web_id TEXT,type TEXT,web_url TEXT,cache TEXT,is_new TEXT,extras TEXT )");
            } else {
                SQLiteInstrumentation.execSQL(db, "CREATE TABLE apps_update_table (id INTEGER PRIMARY KEY,app_name TEXT,icon_name TEXT,display_name TEXT,pkg_name TEXT,launch_intent TEXT,next_version TEXT,apk_url TEXT,icon_url TEXT,is_dashboard_app TEXT,is_active TEXT,apk_download_id TEXT,icon_download_id TEXT,pending_alert_flag TEXT,status TEXT,weight INTEGER,parent_app TEXT,web_id TEXT,type TEXT,web_url TEXT,cache TEXT,is_new TEXT,extras TEXT )");
            }
        }
    }

    /**
     * Overwrites every row whose app_name matches with the new configuration. status is left out,
     * so a stored status survives configuration refreshes. Both download ids are reset to empty.
     */
    private void updateApp(OlaAppsConfigResponse.OlaAppsConfigSubResponse app) {
        String[] selectionArgs = {app.appName};
        android.content.ContentValues contentValues = new android.content.ContentValues();
        contentValues.put("app_name", app.appName);
        contentValues.put("icon_name", app.iconName);
        contentValues.put("display_name", app.displayName);
        contentValues.put("pkg_name", app.packageName);
        contentValues.put("launch_intent", app.launchIntent);
        contentValues.put("next_version", app.nextVersion);
        contentValues.put("apk_url", app.apkUrl);
        contentValues.put("icon_url", app.iconUrl);
        contentValues.put("is_dashboard_app", String.valueOf(app.isDashBoardApp));
        contentValues.put("is_active", String.valueOf(app.isActive));
        contentValues.put("apk_download_id", "");
        contentValues.put("icon_download_id", "");
        contentValues.put("weight", app.weight);
        contentValues.put("parent_app", app.parentApp);
        contentValues.put("web_id", app.webId);
        contentValues.put("type", app.type);
        contentValues.put("web_url", app.webUrl);
        contentValues.put("cache", String.valueOf(app.cache));
        contentValues.put("is_new", String.valueOf(app.isNew));
        contentValues.put("extras", app.extras);
        if (!(db instanceof SQLiteDatabase)) {
            db.update("apps_update_table", contentValues, "app_name = ? ", selectionArgs);
        } else {
            SQLiteInstrumentation.update(db, "apps_update_table", contentValues, "app_name = ? ", selectionArgs);
        }
    }

    /**
     * Decides what happens to the app's access entries from the old and new active flags. Active
     * to inactive deletes them through AppUpdateTable, and any currently active app gets its
     * access states applied. An app that was inactive and stays inactive is left alone. Example: a
     * stored row with is_active "true" plus a config with isActive false leads to deleteApp.
     */
    public void applyAppState(OlaAppsConfigResponse.OlaAppsConfigSubResponse app, boolean wasActive, boolean newApp) {
        String appName = app.appName;
        boolean current = app.isActive;
        if (wasActive && !current) {
            //entry marked inactive; remove the table entries
            AppUpdateTable.getInstance().deleteApp(appName);
        } else if (current) {
            //Make entries to enable app
            applyAccessStates(app, newApp);
        }
    }

    /**
     * Returns every row as a response object, or an empty list if the table is empty or the cursor
     * is null. status and extras are not read here. A row with a missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException, and that row is skipped without
     * stopping the loop.
     */
    public List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> listApps() {
        ArrayList<OlaAppsConfigResponse.OlaAppsConfigSubResponse> list = new ArrayList<>();
        OlaAppsConfigResponse.OlaAppsConfigSubResponse app = null;
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(
                        "apps_update_table", null, null,
                        null, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db,
                        "apps_update_table", null, null,
                        null, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            app = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
                            app.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
                            app.iconName = cursor.getString(cursor.getColumnIndexOrThrow("icon_name"));
                            app.apkUrl = cursor.getString(cursor.getColumnIndexOrThrow("apk_url"));
                            app.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
                            app.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                            app.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
                            app.launchIntent = cursor.getString(cursor.getColumnIndexOrThrow("launch_intent"));
                            app.nextVersion = cursor.getString(cursor.getColumnIndexOrThrow("next_version"));
                            // Boolean.parseBoolean gives true only for "true" in any case. NULL or
                            // any other text becomes false.
                            app.isDashBoardApp = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_dashboard_app")));
                            app.isActive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_active")));
                            app.weight = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
                            app.parentApp = cursor.getString(cursor.getColumnIndexOrThrow("parent_app"));
                            app.webId = cursor.getString(cursor.getColumnIndexOrThrow("web_id"));
                            app.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                            app.webUrl = cursor.getString(cursor.getColumnIndexOrThrow("web_url"));
                            app.cache = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("cache")));
                            app.isNew = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_new")));

                            // The comparison ignores case, so a type of "External" also replaces
                            // webId with appName.
                            if ("external".equalsIgnoreCase(app.type)) {
                                //external apps use the app name as web id
                                app.webId = app.appName;
                            }
                            list.add(app);
                        } catch (IllegalArgumentException e) {
                            // do nothing
                        }

                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Returns the first row matching appName, or null when there is none. The object is created
     * before the columns are read, so if a column is missing it comes back partly filled rather
     * than null.
     */
    public OlaAppsConfigResponse.OlaAppsConfigSubResponse getApp(String appName) {
        OlaAppsConfigResponse.OlaAppsConfigSubResponse app = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {appName};
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("apps_update_table", null, "app_name = ? ",
                        selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db, "apps_update_table", null, "app_name = ? ",
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        app = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
                        app.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
                        app.iconName = cursor.getString(cursor.getColumnIndexOrThrow("icon_name"));
                        app.apkUrl = cursor.getString(cursor.getColumnIndexOrThrow("apk_url"));
                        app.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
                        app.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                        app.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
                        app.launchIntent = cursor.getString(cursor.getColumnIndexOrThrow("launch_intent"));
                        app.nextVersion = cursor.getString(cursor.getColumnIndexOrThrow("next_version"));
                        app.isDashBoardApp = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_dashboard_app")));
                        app.isActive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_active")));
                        app.weight = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
                        app.parentApp = cursor.getString(cursor.getColumnIndexOrThrow("parent_app"));
                        app.webId = cursor.getString(cursor.getColumnIndexOrThrow("web_id"));
                        app.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                        app.webUrl = cursor.getString(cursor.getColumnIndexOrThrow("web_url"));
                        app.cache = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("cache")));
                        app.isNew = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_new")));
                        if ("external".equalsIgnoreCase(app.type)) {
                            //external apps use the app name as web id
                            app.webId = app.appName;
                        }
                    } catch (IllegalArgumentException e) {
                        // do nothing
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return app;
    }

    /**
     * Like listApps, but this variant includes status and leaves out webId, webUrl, cache, isNew
     * and extras. It also does not apply the external-type webId rewrite. A row with a missing
     * column is logged and skipped.
     */
    public ArrayList<OlaAppsConfigResponse.OlaAppsConfigSubResponse> listAppsWithStatus() {
        ArrayList<OlaAppsConfigResponse.OlaAppsConfigSubResponse> list = new ArrayList<>();
        OlaAppsConfigResponse.OlaAppsConfigSubResponse app = null;
        Cursor cursor = null;
        try {
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(
                        "apps_update_table", null, null,
                        null, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db,
                        "apps_update_table", null, null,
                        null, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            app = new OlaAppsConfigResponse.OlaAppsConfigSubResponse();
                            app.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
                            app.iconName = cursor.getString(cursor.getColumnIndexOrThrow("icon_name"));
                            app.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                            app.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
                            app.launchIntent = cursor.getString(cursor.getColumnIndexOrThrow("launch_intent"));
                            app.nextVersion = cursor.getString(cursor.getColumnIndexOrThrow("next_version"));
                            app.apkUrl = cursor.getString(cursor.getColumnIndexOrThrow("apk_url"));
                            app.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
                            app.isDashBoardApp = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_dashboard_app")));
                            app.isActive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_active")));
                            app.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                            app.weight = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
                            app.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                            app.parentApp = cursor.getString(cursor.getColumnIndexOrThrow("parent_app"));
                            list.add(app);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Projects only launch_intent for the first row matching appName. Returns "" when no row
     * matches and null when the stored value is NULL. It synchronizes on this instance, the same
     * monitor saveApp uses.
     */
    public synchronized String getLaunchIntent(String appName, String packageName) {
        String launchIntent = "";
        Cursor cursor = null;
        try {
            String[] selectionArgs = {appName};
            String[] columns = {"launch_intent"};
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("apps_update_table", columns, "app_name = ? ",
                        selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db, "apps_update_table", columns, "app_name = ? ",
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        launchIntent = cursor.getString(cursor.getColumnIndexOrThrow("launch_intent"));
                    } catch (IllegalArgumentException e) {
                        // do nothing
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return launchIntent;
    }

    /**
     * Returns the stored package name for appName, or null when no row matches or when any
     * exception occurs during the query.
     */
    public String getPackageName(String appName) {
        String packageName = null;
        Cursor cursor = null;
        try {
            String[] selectionArgs = {appName};
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("apps_update_table", null, "app_name = ? ",
                        selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db, "apps_update_table", null, "app_name = ? ",
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    packageName = cursor.getString(cursor
                            .getColumnIndexOrThrow("pkg_name"));
                }
            }
        } catch (Exception e) {
            // No data
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return packageName;
    }

    /**
     * A null or empty name returns false without running a query. Otherwise it counts matching
     * rows, so duplicate rows with the same name still give true.
     */
    public boolean hasApp(String appName) {
        long count = 0;
        if (!TextUtils.isEmpty(appName)) {
            count = DatabaseUtils.queryNumEntries(db, "apps_update_table", "app_name=?",
                    new String[]{appName});
        }
        return (count > 0);
    }

    /**
     * Inserts or updates the row for app.appName and returns its row id. That is the existing id
     * on update, the new id or -1 on insert, and 0 if the cursor is null. It is synchronized on
     * this instance, so the lookup and the write that follows cannot interleave with
     * getLaunchIntent or another saveApp on this store.
     */
    public synchronized long saveApp(OlaAppsConfigResponse.OlaAppsConfigSubResponse app, Context con) {
        long val = 0;
        Cursor cursor = null;
        try {
            boolean wasActive = false;
            boolean newApp = false;
            String[] selectionArgs = {app.appName};
            // is_active and is_new are read before updateApp overwrites them. applyAppState needs
            // the old values to detect an active-to-inactive change.
            String[] projection = {"app_name", "next_version", "is_active", "is_new", "id"};
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query("apps_update_table", projection, "app_name = ? ",
                        selectionArgs, null, null, null);
            } else {
                cursor = SQLiteInstrumentation.query(db, "apps_update_table", projection, "app_name = ? ",
                        selectionArgs, null, null, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        // Worked case: a stored row with id 7, is_active "true" and is_new
                        // "false", saved with isActive false. The method returns 7 after updating
                        // the row and deleting its access entries through applyAppState.
                        val = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                        wasActive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_active")));
                        newApp = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_new")));
                        //Update values
                        try {
                            // The update must run before applyAppState, so that AppUpdateTable is
                            // only touched once the stored row reflects the new configuration. An
                            // IllegalArgumentException from either call is logged and the method
                            // still returns the existing id.
                            updateApp(app);
                            applyAppState(app, wasActive, newApp);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //Insert a fresh entry
                    val = insertApp(app);
                    // A brand-new row has no earlier active state, so wasActive and newApp are
                    // both false. The new app therefore gets access states only if it arrives
                    // active, and is never treated as deactivated.
                    applyAppState(app, false, false);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return val;
    }

    /**
     * Does nothing when accessStates is null. The list is sorted in place before hashing, so the
     * same states in any order give the same hash. Example: ["b", "a"] becomes ["a", "b"], whose
     * toString "[a, b]" is hashed. Sorting requires mutually comparable elements; otherwise
     * Collections.sort throws.
     */
    public void applyAccessStates(OlaAppsConfigResponse.OlaAppsConfigSubResponse app, boolean newApp) {
        List accessStates = app.accessStates;
        if (accessStates != null) {
            Collections.sort(accessStates);
            String hash = md5(accessStates.toString());
            AppUpdateTable.getInstance().upsertAppHash(app, hash, accessStates, newApp);
        }
    }

    /**
     * Exposes the same writable handle used by every method here, for callers that need queries
     * not covered by this class.
     */
    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Runs a caller-defined query on apps_update_table, with no grouping or having clause. The
     * cursor is returned open, and closing it is the caller's job because this method never closes
     * it.
     */
    public Cursor queryApps(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor;
        if (!(db instanceof SQLiteDatabase)) {
            cursor = db.query("apps_update_table",
                projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            cursor = SQLiteInstrumentation.query(db,
                "apps_update_table",
                projection, selection, selectionArgs, null, null, sortOrder);
        }
        return cursor;
    }
}
