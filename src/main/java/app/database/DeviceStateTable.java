/*
 * Stores one current value for each kind of device state (driver, car and cxc playing) in the
 * device_state_table SQLite table. createTable and onUpgrade are static and take the database as
 * an argument. The instance methods fetch the open database from DriverDatabaseHelper on every
 * call. Each insert writes a row under a fixed state_type key, and the table's UNIQUE ... ON
 * CONFLICT REPLACE rule turns a repeated key into an overwrite, so getStates reads back the latest
 * value for each type.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;

import java.util.HashMap;

/**
 * Class contains all the operations for table about various states of the device. For eg: driver state,
 * cxc playing state;
 */
@Instrumented
public class DeviceStateTable {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static DeviceStateTable instance;

    private DeviceStateTable() {

    }

    /**
     * Lazy double-checked creation: the second null check inside the synchronized block keeps two
     * threads that both passed the first check from each building an instance.
     */
    public static DeviceStateTable getInstance() {
        if (instance == null) {
            synchronized ("device_state_table") {
                if (instance == null) {
                    instance = new DeviceStateTable();
                }
            }
        }
        return instance;
    }

    /**
     * An insert whose state_type already exists replaces the old row, and AUTOINCREMENT gives the
     * new row a fresh _id. When db is an SQLiteDatabase the SQL goes through
     * SQLiteInstrumentation; otherwise db.execSQL runs it.
     */
    public static void createTable(SQLiteDatabase db) {
        if(!(!(db instanceof SQLiteDatabase)))
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE device_state_table"
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "state_type TEXT,"
                    + "state_value"
                    + " TEXT, UNIQUE (state_type"
                    + ") ON CONFLICT REPLACE )");
        else
            db.execSQL("CREATE TABLE device_state_table"
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "state_type TEXT,"
                    + "state_value"
                    + " TEXT, UNIQUE (state_type"
                    + ") ON CONFLICT REPLACE )");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Switches on the first version step still to apply. Any oldVersion from 0 to 16 falls
        // through to the create; for example, oldVersion 5 gives case 6 and builds the table.
        // oldVersion 17 reaches case 18 and does nothing, and so does any value outside the cases.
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
                if(!(!(db instanceof SQLiteDatabase)))
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE device_state_table"
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "state_type TEXT,"
                            + "state_value"
                            + " TEXT, UNIQUE (state_type"
                            + ") ON CONFLICT REPLACE )");
                else
                    db.execSQL("CREATE TABLE device_state_table"
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "state_type TEXT,"
                            + "state_value"
                            + " TEXT, UNIQUE (state_type"
                            + ") ON CONFLICT REPLACE )");
                break;
            case 18:
                break;
        }
    }

    /**
     * state_value is a TEXT column, so SQLite keeps the int as text and getStates reads it back
     * with getInt. Returns the new row id, or -1 if the insert fails.
     */
    public long insertCxcPlayingState(int playState) {
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        ContentValues values = new ContentValues();
        values.put("state_type", "cxc_playing_state");
        values.put("state_value", playState);
        return (!(db instanceof SQLiteDatabase) ? db.insert("device_state_table", null, values) : SQLiteInstrumentation.insert(db,"device_state_table",
                null, values));
    }

    /**
     * Writes under the car_state key and replaces the previous car_state row rather than adding
     * another one.
     */
    public long insertCarState(int carState) {
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        ContentValues values = new ContentValues();
        values.put("state_type", "car_state");
        values.put("state_value", carState);
        return (!(db instanceof SQLiteDatabase) ? db.insert("device_state_table", null, values) : SQLiteInstrumentation.insert(db,"device_state_table",
                null, values));
    }

    /**
     * Writes the argument under the driver_state key, with the same replace-on-repeat rule.
     */
    public long insertDriverState(int carState) {
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        ContentValues values = new ContentValues();
        values.put("state_type", "driver_state");
        values.put("state_value", carState);
        return (!(db instanceof SQLiteDatabase) ? db.insert("device_state_table", null, values) : SQLiteInstrumentation.insert(db,"device_state_table",
                null, values));
    }

    /**
     * Builds a map from state_type to int value. A null cursor or an empty table gives an empty
     * map. A row that throws while it is read is skipped and the loop continues, so the map can
     * hold fewer keys than the table has rows.
     */
    public HashMap<String, Integer> getStates() {
        HashMap<String, Integer> stateValues = new HashMap<>();
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        Cursor cursor = (!(db instanceof SQLiteDatabase) ? db.query("device_state_table", null, null, null, null, null, null) : SQLiteInstrumentation.query(db, "device_state_table", null,
                null, null, null, null, null));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        String key = cursor.getString(cursor.getColumnIndexOrThrow("state_type"));
                        int value = cursor.getInt(cursor.getColumnIndexOrThrow("state_value"));
                        stateValues.put(key, value);
                    } catch (Exception e) {
                        // rows that can't be read are skipped
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return stateValues;
    }

    /**
     * Passes the caller's projection, selection, arguments and sort order straight to a query on
     * device_state_table, with no grouping. The caller must close the returned cursor.
     */
    public Cursor queryStates(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        return (!(db instanceof SQLiteDatabase) ? db.query("device_state_table", projection, selection, selectionArgs, null, null, sortOrder) : SQLiteInstrumentation.query(db, "device_state_table",
                projection, selection, selectionArgs, null, null, sortOrder));
    }
}
