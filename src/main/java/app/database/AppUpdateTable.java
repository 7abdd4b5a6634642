/*
 * Tracks a stored hash for each app name and keeps AppStateTable's state rows in step with it.
 * upsertAppHash inserts or updates the hash and rewrites the app's states in one transaction. It
 * commits only when at least one valid state string is stored, and an unchanged hash ends the call
 * without writing. deleteApp removes the hash row and the state rows together. createTable and
 * onUpgrade also set up the state table.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse.OlaAppsConfigSubResponse;
import app.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AppUpdateTable {
    private static AppUpdateTable instance = null;

    /**
     * Keeps strings that have at least three dash-separated parts and whose first part
     * CommonUtility.isKnownCategoryCode accepts; car and cxc parts are not checked. Extra parts
     * past the third pass this check and are ignored by insertStates. Example: from ["X-1",
     * "3-NA-NA"], "X-1" is dropped for having two parts. When nothing is kept, no insert runs and
     * false is returned, leaving existing state rows untouched.
     */
    private boolean storeStateEntries(String appName, List<String> stateList) {
        boolean success;
        List<String> validStates = new ArrayList<String>();

        for (String stateString : stateList) {
            String[] states = stateString.split("-");
            if (states.length >= 3) {
                String driverState = states[0];
                String carState = states[1];
                String cxcState = states[2];

                if(!CommonUtility.isKnownCategoryCode(driverState)) continue;

                validStates.add(stateString);
            }
        }

        if (validStates.size() > 0) {
            // insert these into table
            AppStateTable.getInstance().insertStates(appName, validStates);
            success = true;
        } else {
            success = false;
        }
        return success;
    }

    public static AppUpdateTable getInstance() {
        if (null == instance) {
            synchronized ("apps_update_table_hash") {
                if (null == instance) {
                    instance = new AppUpdateTable();
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        SQLiteInstrumentation.execSQL(db,
                "CREATE TABLE apps_update_table_hash (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,hash_value TEXT )");
        // One call sets up the schema for both this class and AppStateTable.
        AppStateTable.createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The state-table migration runs first. The same version arithmetic then creates the hash
        // table only for oldVersion 0 to 16.
        AppStateTable.onUpgrade(db, oldVersion, newVersion);

        int version = oldVersion + 1;

        switch (version) {
            case 1:
                //fall through
            case 2:
                //fall through
            case 3:
                //fall through
            case 4:
                //fall through
            case 5:
                //fall through
            case 6:
                //fall through
            case 7:
                //fall through
            case 8:
                //fall through
            case 9:
                //fall through
            case 10:
                //fall through
            case 11:
                //fall through
            case 12:
                //fall through
            case 13:
                //fall through
            case 14:
                //fall through
            case 15:
                //fall through
            case 16:
                //fall through
            case 17:
                SQLiteInstrumentation.execSQL(db,
                        "CREATE TABLE apps_update_table_hash (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,hash_value TEXT )");
                break;
        }
    }

    public void upsertAppHash(OlaAppsConfigSubResponse update, String hash,
                              List<String> stateList, boolean installedOnly) {
        SQLiteDatabase db = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        // endTransaction in the finally block rolls back every write made through db unless
        // setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            String appName = update.appName;

            Cursor query = SQLiteInstrumentation.query(db, "apps_update_table_hash",
                    null, "app_name = ? ", new String[]{appName}, null, null, null);

            if (query != null) {
                if (query.moveToFirst()) {
                    try {
                        query.getString(query.getColumnIndexOrThrow("app_name"));
                        String fetchedHash = query.getString(query.getColumnIndexOrThrow("hash_value"));
                        // A matching hash, compared ignoring case, returns before success is
                        // marked, so nothing is written and the stored states stay as they are.
                        if (fetchedHash.equalsIgnoreCase(hash)) {
                            query.close();
                            return;
                        }

                        ContentValues values = new ContentValues();
                        values.put("hash_value", hash);

                        SQLiteInstrumentation.update(db, "apps_update_table_hash",
                                values, "app_name = ? ", new String[]{appName});
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    query.close();
                } else {
                    query.close();
                    ContentValues values = new ContentValues();
                    values.put("app_name", appName);
                    values.put("hash_value", hash);

                    SQLiteInstrumentation.insert(db, "apps_update_table_hash", null, values);
                }

                // The transaction is marked successful only when state rows were stored. Otherwise
                // the new or changed hash is rolled back as well, so a later call with the same
                // hash tries again.
                boolean writtenToDB = storeStateEntries(appName, stateList);
                if (writtenToDB) {
                    db.setTransactionSuccessful();
                }
            }
        } finally {
            db.endTransaction();
        }
    }

    public void deleteApp(String appId) {
        SQLiteDatabase database = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        // Both deletes run before setTransactionSuccessful; if either throws, endTransaction rolls
        // back the hash delete.
        database.beginTransaction();
        try {
            SQLiteInstrumentation.delete(database, "apps_update_table_hash",
                    "app_name = ? ", new String[]{appId});

            AppStateTable.getInstance().deleteStates(appId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private AppUpdateTable() {
    }
}
