/*
 * Keeps a single JSON-serialized list of PricingTagZones in city_tag_table behind one shared
 * instance. saveCityTags clears the table on the caller's thread. It then queues a task on a
 * one-thread executor that clears the table again and inserts the whole list as row 1. getCityTags
 * parses that first row back, and until a queued save has run it finds no row and returns null.
 * The static createTable and migrate work on the database passed to them, while the instance
 * methods fetch it from DriverDatabaseHelper.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.communication.response.PricingTagZones;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class CityTagStore {
    private static CityTagStore instance = null;
    /**
     * One thread, so queued saves run in call order and the last list submitted is the one left
     * stored.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    // private constructor to Prevent instantiation. should be treated as singleton
    private CityTagStore() {
    }

    public static CityTagStore getInstance() {
        // The second null test inside the lock stops two threads that both passed the first test
        // from each building an instance.
        if (instance == null) {
            synchronized ("city_tag_table") {
                if (instance == null) {
                    instance = new CityTagStore();
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        // Calls go through SQLiteInstrumentation when the database is instrumented by New Relic
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL("CREATE TABLE city_tag_table (_id TEXTPRIMARY KEY,city_tag_data TEXT )");
        } else {
            // A non-null database always passes the instanceof test above, so this instrumented
            // call is the one that runs.
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE city_tag_table (_id TEXTPRIMARY KEY,city_tag_data TEXT )");
        }
    }

    public static void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adding 1 turns the old version into the first step to apply: oldVersion 5 gives case 6
        // and falls through to create the table, while oldVersion 19 gives 20, hits default and
        // changes nothing.
        switch (oldVersion + 1) {
            case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL("CREATE TABLE city_tag_table (_id TEXTPRIMARY KEY,city_tag_data TEXT )");
                    break;
                }
                SQLiteInstrumentation.execSQL(db, "CREATE TABLE city_tag_table (_id TEXTPRIMARY KEY,city_tag_data TEXT )");
                break;
            default:
                break;
        }
    }

    public void saveCityTags(final ArrayList<PricingTagZones> cityTags) {
        final SQLiteDatabase database = getDatabase();
        if (!(database instanceof SQLiteDatabase)) {
            // This delete runs right away on the calling thread, so the old list is gone before
            // the method returns even though the new one is written later.
            database.execSQL("DELETE FROM city_tag_table");
        } else {
            SQLiteInstrumentation.execSQL(database, "DELETE FROM city_tag_table");
        }
        writeExecutor.execute(new Runnable() {
            public void run() {
                // Cleared again inside the task, so only this list's row remains once the insert
                // completes.
                if (!(database instanceof SQLiteDatabase)) {
                    database.execSQL("DELETE FROM city_tag_table");
                } else {
                    SQLiteInstrumentation.execSQL(database, "DELETE FROM city_tag_table");
                }
                Gson gson = new Gson();
                ContentValues values = new ContentValues();
                values.put("_id", 1);
                values.put("city_tag_data", GsonInstrumentation.toJson(gson, cityTags));
                if (!(database instanceof SQLiteDatabase)) {
                    database.insert("city_tag_table", null, values);
                } else {
                    SQLiteInstrumentation.insert(database, "city_tag_table", null, values);
                }
            }
        });
    }

    public ArrayList<PricingTagZones> getCityTags() {
        ArrayList<PricingTagZones> cityTags = null;
        SQLiteDatabase database = getDatabase();
        String[] columns = new String[]{"city_tag_data"};
        Cursor cursor;
        if (!(database instanceof SQLiteDatabase)) {
            cursor = database.query("city_tag_table", columns, null, null, null, null, null, null);
        } else {
            cursor = SQLiteInstrumentation.query(database, "city_tag_table", columns, null, null, null, null, null, null);
        }
        // No row yields null, both before any save and between a save's first delete and its
        // queued insert.
        if (cursor.moveToFirst()) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<PricingTagZones>>(){}.getType();
            // The TypeToken carries the generic element type, so Gson builds PricingTagZones
            // items.
            cityTags = (ArrayList<PricingTagZones>) GsonInstrumentation.fromJson(gson, cursor.getString(cursor.getColumnIndexOrThrow("city_tag_data")), type);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return cityTags;
    }

    private SQLiteDatabase getDatabase() {
        return DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
    }
}
