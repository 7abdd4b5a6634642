/*
 * Stores, per app name, the combinations of driver, car and cxc playing state under which the app
 * should be offered, and answers which apps match a given set of current states. insertStates
 * replaces an app's rows from "driver-car-cxc" strings, and deleteStates clears them.
 * queryAppsByState joins the state rows with apps_update_table and sorts the results into four
 * lists by parent app. The value "NA" in a state column acts as a wildcard, because queries always
 * accept it beside the actual state. Every method reaches the database through AppUpdateStore.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse.OlaAppsConfigSubResponse;
import app.config2.DriverStateMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class AppStateTable {
    private static AppStateTable instance = null;

    /* for a given app, add the states to the table */
    public void insertStates(String appName, List<String> states) {
        // Precondition: every string has at least three dash-separated parts, or indexing
        // strings[2] throws; AppUpdateTable.storeStateEntries filters for this. Rows for the app
        // are deleted first, so the list replaces earlier states instead of adding to them.
        SQLiteDatabase database = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).getDatabase();

        // delete all state for the given app
        deleteStates(appName);

        for (String state : states) {
            ContentValues values = new ContentValues();
            values.put("app_name", appName);

            // Parts are read as driver, car, cxc in that order, though the columns are written in
            // a different order. Example: "4-na-NA" gives driver "4", car "NA", cxc "NA".
            String[] strings = state.split("-");

            String driverState = strings[0];
            String carState = strings[1];
            String cxcPlayingState = strings[2];

            // Upper-cases any spelling of "NA", because the query compares against "NA" with plain
            // SQL equality, which is case-sensitive for TEXT by default.
            if ("NA".equalsIgnoreCase(driverState)) driverState = "NA";
            if ("NA".equalsIgnoreCase(cxcPlayingState)) cxcPlayingState = "NA";
            if ("NA".equalsIgnoreCase(carState)) carState = "NA";

            values.put("driver_states", driverState);
            values.put("cxc_playing_states", cxcPlayingState);
            values.put("car_states", carState);

            // Under the UNIQUE ... ON CONFLICT REPLACE constraint, a repeated combination for the
            // same app replaces the earlier row instead of adding a duplicate.
            SQLiteInstrumentation.insert(database,"apps_update_table_state", null, values);
        }
    }

    /* delete all states for a given app */
    public void deleteStates(String appId) {
        SQLiteDatabase database = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        SQLiteInstrumentation.delete(database, "apps_update_table_state", "app_name = ? ",
                new String[]{appId});
    }

    public static AppStateTable getInstance() {
        if (null == instance) {
            // Lazily creates the single instance while holding a lock on the table-name literal.
            synchronized ("apps_update_table_state") {
                if (null == instance) {
                    instance = new AppStateTable();
                }
            }
        }
        return instance;
    }

    public HashMap<String, List<OlaAppsConfigSubResponse>> queryAppsByState(HashMap<String, Integer> driverStateMap) {
        SQLiteDatabase database = AppUpdateStore.getInstance(OlaApplication.getBaseAppContext()).getDatabase();

        // Each state is bound twice, once as its actual value and once as "NA". Driver state comes
        // from the map or, when absent, from DriverStateMachine. A missing car or cxc state falls
        // back to "NA", so only wildcard rows match that column. Example: {driver_state=3} binds
        // "3","NA","NA","NA","NA","NA", matching rows with driver_states 3 or NA and car and cxc
        // states NA.
        String[] allPossibleStates = new String[6];
        allPossibleStates[0] = driverStateMap.containsKey("driver_state") ?
                String.valueOf(driverStateMap.get("driver_state")) :
                String.valueOf(DriverStateMachine.getInstance().getCurrentState());
        allPossibleStates[1] = "NA";
        allPossibleStates[2] = driverStateMap.containsKey("car_state") ?
                String.valueOf(driverStateMap.get("car_state")) :
                "NA";
        allPossibleStates[3] = "NA";
        allPossibleStates[4] = driverStateMap.containsKey("cxc_playing_state") ?
                String.valueOf(driverStateMap.get("cxc_playing_state")) :
                "NA";
        allPossibleStates[5] = "NA";

        StringBuilder queryBuilder = new StringBuilder();
        // IN only tests membership, so several matching state rows for one app do not repeat its
        // row; ascending weight sets the order kept within each list.
        queryBuilder.append("select * from apps_update_table");
        queryBuilder.append(" where app_name IN");
        queryBuilder.append(" (select DISTINCT(app_name) from apps_update_table_state");
        queryBuilder.append(" where ");
        queryBuilder.append("(driver_states = ? OR driver_states = ? )");
        queryBuilder.append(" AND ");
        queryBuilder.append("(car_states = ? OR car_states = ? )");
        queryBuilder.append(" AND ");
        queryBuilder.append("(cxc_playing_states = ? OR cxc_playing_states = ? )");
        queryBuilder.append(")");
        queryBuilder.append(" ORDER BY ");
        queryBuilder.append("weight");
        queryBuilder.append(" ASC");

        Cursor cursor = SQLiteInstrumentation.rawQuery(database, queryBuilder.toString(), allPossibleStates);

        List<OlaAppsConfigSubResponse> dutyResponses = new ArrayList<OlaAppsConfigSubResponse>();
        List<OlaAppsConfigSubResponse> navResponses = new ArrayList<OlaAppsConfigSubResponse>();
        List<OlaAppsConfigSubResponse> consoleResponses = new ArrayList<OlaAppsConfigSubResponse>();
        List<OlaAppsConfigSubResponse> playResponses = new ArrayList<OlaAppsConfigSubResponse>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        // parent_app picks the bucket and is compared ignoring case; a row with
                        // any other value is read and then dropped.
                        int columnIndex = cursor.getColumnIndexOrThrow("parent_app");
                        String colValue = cursor.getString(columnIndex);

                        OlaAppsConfigSubResponse subResponse = new OlaAppsConfigSubResponse();
                        subResponse.appName = cursor.getString(cursor.getColumnIndexOrThrow("app_name"));
                        subResponse.iconName = cursor.getString(cursor.getColumnIndexOrThrow("icon_name"));
                        subResponse.displayName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                        subResponse.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
                        subResponse.launchIntent = cursor.getString(cursor.getColumnIndexOrThrow("launch_intent"));
                        subResponse.nextVersion = cursor.getString(cursor.getColumnIndexOrThrow("next_version"));
                        subResponse.apkUrl = cursor.getString(cursor.getColumnIndexOrThrow("apk_url"));
                        subResponse.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
                        // Boolean columns hold text. Boolean.parseBoolean yields true only for
                        // "true" in any case, and false for null or any other value.
                        subResponse.isDashBoardApp = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_dashboard_app")));
                        subResponse.isActive = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_active")));
                        subResponse.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                        subResponse.weight = cursor.getInt(cursor.getColumnIndexOrThrow("weight"));
                        subResponse.webId = cursor.getString(cursor.getColumnIndexOrThrow("web_id"));
                        subResponse.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                        subResponse.webUrl = cursor.getString(cursor.getColumnIndexOrThrow("web_url"));
                        subResponse.cache = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("cache")));
                        subResponse.isNew = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("is_new")));
                        subResponse.extras = cursor.getString(cursor.getColumnIndexOrThrow("extras"));

                        String duty = "Duty";
                        String navigation = "navigation";
                        String play = "Play";
                        String console = "Console";

                        if (duty.equalsIgnoreCase(colValue)) {
                            dutyResponses.add(subResponse);
                        } else if (navigation.equalsIgnoreCase(colValue)) {
                            navResponses.add(subResponse);
                        } else if (play.equalsIgnoreCase(colValue)) {
                            playResponses.add(subResponse);
                        } else if (console.equalsIgnoreCase(colValue)) {
                            consoleResponses.add(subResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // The result always holds all four lowercase keys, each with a list that may be empty,
        // matching the names AppConfigCache.getAppsByType looks up.
        HashMap<String, List<OlaAppsConfigSubResponse>> result = new HashMap<>();

        String duty = "duty";
        String navigation = "navigation";
        String play = "play";
        String console = "console";

        result.put(duty, dutyResponses);
        result.put(navigation, navResponses);
        result.put(play, playResponses);
        result.put(console, consoleResponses);

        return result;
    }

    private AppStateTable() {
    }

    public static void createTable(SQLiteDatabase db) {
        // State columns are TEXT, so numeric states are stored and compared as strings, matching
        // the String.valueOf bindings in queryAppsByState.
        SQLiteInstrumentation.execSQL(db,
                "CREATE TABLE apps_update_table_state (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,driver_states TEXT,cxc_playing_states TEXT,car_states TEXT, UNIQUE (app_name,driver_states,cxc_playing_states,car_states) ON CONFLICT REPLACE )");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With version = oldVersion + 1, any oldVersion from 0 to 16 lands on a case and falls
        // through to create the table; from 17 up, nothing runs.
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
                        "CREATE TABLE apps_update_table_state (_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,driver_states TEXT,cxc_playing_states TEXT,car_states TEXT, UNIQUE (app_name,driver_states,cxc_playing_states,car_states) ON CONFLICT REPLACE )");
                break;
        }
    }
}
