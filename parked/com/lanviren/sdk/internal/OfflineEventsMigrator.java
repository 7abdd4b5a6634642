/*
 * Moves events held in an older on-device SQLite store into the current request queue, then
 * removes that store. The constructor finds the database file named with the stored "HASH"
 * preference and opens it read-write if it exists. migrate then reads the config table's
 * identifier columns into fields and turns each events row into a key/value map. Each map is
 * parsed into a BaseApi and enqueued, and its row is deleted. When the pass ends, deleteDatabase
 * closes the handle and deletes the file.
 */
package com.lanviren.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Instrumented
public class OfflineEventsMigrator {
    private static final LanvirenLog logger = LanvirenLog.getLogger("OfflineEventsMigrator");
    private Context ctx;
    private String databaseName;
    private SQLiteDatabase database;
    /**
     * Filled by migrate from the config table; if config has several rows, the last row's values
     * remain. aifa, andi and canonicalDeviceId supply the identity keys added to each event.
     */
    private String apiKey, aifa, andi, imei, apid, canonicalDeviceId, canonicalKeyspace, mac1, bmac;

    public OfflineEventsMigrator(Context ctx) {
        // databaseName starts empty, and database stays null when the file is absent or opening
        // throws; migrate and deleteDatabase then do nothing.
        this.databaseName = "";
        this.ctx = ctx;
        SharedPreferences settings = ctx.getSharedPreferences("LanvirenAppPrefs", Context.MODE_PRIVATE);
        try {
            // With a stored HASH of "abc" this resolves to the app's database directory plus
            // "Lanviren.sqlite_abc"; with no stored hash the suffix is empty.
            File db = this.ctx.getDatabasePath("Lanviren.sqlite_" + settings.getString("HASH", ""));

            if (db.exists()) {
                this.databaseName = db.getPath();
                this.database = SQLiteDatabase.openDatabase(databaseName, null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception ex) {
            logger.error("Error in OfflineEventsMigrator", ex);
        }
    }

    public void deleteDatabase() {
        if (this.database != null) {
            // The handle is closed before the file is deleted, so no open connection remains on
            // it.
            this.database.close();
            this.ctx.deleteDatabase(this.databaseName);
        }
    }

    public void migrate() {
        if (this.database == null) {
            logger.debug("No database found; skipping.");
            return;
        }

        // Config columns are read by position, so the older table's column order is relied on: 0
        // api key, 5 andi, 6 aifa, 7 imei, 8 and 9 the two MAC values, 10 apid, 11 keyspace, 12
        // canonical device id.
        Cursor cursor = !(database instanceof SQLiteDatabase) ? database.rawQuery("SELECT * FROM config", null) : SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "SELECT * FROM config", null);

        // An empty or missing config result closes the database but keeps the file; only a full
        // pass through the events reaches deleteDatabase.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) cursor.close();
            database.close();
            return;
        }

        while (cursor.moveToNext()) {
            apiKey = cursor.getString(0);
            andi = cursor.getString(5);
            aifa = cursor.getString(6);
            imei = cursor.getString(7);
            apid = cursor.getString(10);
            canonicalDeviceId = cursor.getString(12);
            canonicalKeyspace = cursor.getString(11);
            mac1 = cursor.getString(8);
            bmac = cursor.getString(9);
        }

        cursor.close();

        Cursor eventsCursor = !(database instanceof SQLiteDatabase) ? database.rawQuery("SELECT * FROM events", null) : SQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "SELECT * FROM events", null);

        if (eventsCursor == null || eventsCursor.getCount() == 0) {
            if (eventsCursor != null) eventsCursor.close();
            database.close();
            return;
        }

        int migrated = 0;

        while (eventsCursor.moveToNext()) {
            try {
                Map<String, String> map = new HashMap<>();
                // Events columns by position: 0 row id, 1 timestamp, 2 JSON context, 3 type code,
                // 4 name, 5 event data.
                map.put("__TIMESTAMP__", eventsCursor.getString(1));

                String name = eventsCursor.getString(4);
                if (!Utils.isEmptyOrNull(name)) {
                    map.put("n", name);
                }

                String data = eventsCursor.getString(5);
                if (!Utils.isEmptyOrNull(data)) {
                    map.put("e", data);
                }

                // Any key below that is missing from this JSON makes getString throw; the outer
                // catch logs it and the row is skipped without being deleted or counted.
                JSONObject json = JSONObjectInstrumentation.init(eventsCursor.getString(2));

                int type = eventsCursor.getInt(3);
                // Type 1 maps to SESSION_START and replaces the name with appName, 3 to EVENT, 5
                // to RESOLVE; any other code leaves the type key unset.
                if (type == 1) {
                    map.put(BaseApi.TYPE_KEY, "SESSION_START");
                    map.put("n", json.getString("appName"));

                } else if (type == 3) {
                    map.put(BaseApi.TYPE_KEY, "EVENT");

                } else if (type == 5) {
                    map.put(BaseApi.TYPE_KEY, "RESOLVE");
                }

                map.put("s", json.getString("sessionId"));
                map.put("a", json.getString("apiKey"));
                map.put("ab", json.getString("abi"));
                map.put("p", json.getString("platform"));
                map.put("i", json.getString("clsPackage"));
                map.put("av", json.getString("appVersion"));
                map.put("sdk", json.getString("sdkVersion"));
                map.put("ma", json.getString("manufacturer"));
                map.put("br", json.getString("brand"));
                map.put("mo", json.getString("model"));
                map.put("v", json.getString("osVersion"));
                map.put("c", json.getString("connType"));
                map.put("pr", json.getString("product"));
                map.put("de", json.getString("device"));

                // A non-empty aifa gives kind AIFA with u set to canonicalDeviceId; otherwise kind
                // ANDI with u set to andi, which may be null.
                if (!Utils.isEmptyOrNull(aifa)) {
                    map.put("aifa", aifa);
                    map.put("k", "AIFA");
                    map.put("u", canonicalDeviceId);
                } else {
                    map.put("k", "ANDI");
                    map.put("u", andi);
                }

                try {
                    JSONObject objectToConsume = new JSONObject(map);
                    BaseApi api = BaseApi.from(!(objectToConsume instanceof JSONObject) ? objectToConsume.toString() : JSONObjectInstrumentation.toString((JSONObject) objectToConsume));
                    LanvirenInstance.getInstance().getApiManager().enqueue(api);

                    // The row is deleted by its id only after enqueue returns, so only rows handed
                    // to the queue are deleted and counted.
                    if (!(database instanceof SQLiteDatabase)) {
                        database.delete("events", "id=" + eventsCursor.getString(0), null);
                    } else {
                        SQLiteInstrumentation.delete((SQLiteDatabase) database, "events", "id=" + eventsCursor.getString(0), null);
                    }
                    migrated++;
                } catch (IOException ex) {
                    logger.error("Error in JSON serialization", ex);
                }
            } catch (Exception ex) {
                logger.debug(ex.getMessage());
            }
        }

        eventsCursor.close();
        // This removes the whole file, including any rows that failed above.
        deleteDatabase();

        logger.debug("Migrated " + migrated + " events!");
    }

}
