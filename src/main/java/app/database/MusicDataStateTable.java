/*
 * Stores the state combinations for a song, each being a driver state, a car state and a cxc
 * playing state. addSongStates parses and filters a comma-separated list and passes the accepted
 * entries to insertSongStates. insertSongStates first empties the whole table and then inserts one
 * row per entry, so the table holds only the most recently inserted set. The singleton keeps no
 * state of its own, and each call fetches the database from DriverDatabaseHelper.
 */
package app.database;

import app.util.CommonUtility;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.lorvinor.oladriver.OlaApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class contains all the operations for music data state table.
 */
@Instrumented
public class MusicDataStateTable {
    /**
     * Lazily created single instance; volatile so the unsynchronized first check sees a fully
     * built object.
     */
    private static volatile MusicDataStateTable instance;

    private MusicDataStateTable() {

    }

    /**
     * Double-checked locking on an interned string literal, the same pattern as MediaDataTable.
     */
    public static MusicDataStateTable getInstance() {

        if (instance == null) {
            synchronized ("music_data_state_table") {
                if (instance == null) {
                    instance = new MusicDataStateTable();
                }
            }
        }
        return instance;
    }

    /**
     * The UNIQUE constraint with ON CONFLICT REPLACE makes a repeated song and state combination
     * replace the old row, with a new _id, instead of failing. IF NOT EXISTS makes a repeat call
     * harmless.
     */
    public static void createTable(SQLiteDatabase db) {
        if(!(!(db instanceof SQLiteDatabase)))
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS music_data_state_table"
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "song_name TEXT,"
                    + "driver_states"
                    + " TEXT,cxc_playing_states"
                    + " TEXT,car_states"
                    + " TEXT, UNIQUE (song_name,"
                    + "driver_states,"
                    + "cxc_playing_states,"
                    + "car_states"
                    + ") ON CONFLICT REPLACE )");
        else
            db.execSQL("CREATE TABLE IF NOT EXISTS music_data_state_table"
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "song_name TEXT,"
                    + "driver_states"
                    + " TEXT,cxc_playing_states"
                    + " TEXT,car_states"
                    + " TEXT, UNIQUE (song_name,"
                    + "driver_states,"
                    + "cxc_playing_states,"
                    + "car_states"
                    + ") ON CONFLICT REPLACE )");
    }

    /**
     * Old versions 0 to 16 map to cases 1 to 17 and create the table; old version 17 (case 18) and
     * anything later leave it unchanged.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // check for old version to upgrade the table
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
                    SQLiteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS music_data_state_table"
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "song_name TEXT,"
                            + "driver_states"
                            + " TEXT,cxc_playing_states"
                            + " TEXT,car_states"
                            + " TEXT, UNIQUE (song_name,"
                            + "driver_states,"
                            + "cxc_playing_states,"
                            + "car_states"
                            + ") ON CONFLICT REPLACE )");
                else
                    db.execSQL("CREATE TABLE IF NOT EXISTS music_data_state_table"
                            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + "song_name TEXT,"
                            + "driver_states"
                            + " TEXT,cxc_playing_states"
                            + " TEXT,car_states"
                            + " TEXT, UNIQUE (song_name,"
                            + "driver_states,"
                            + "cxc_playing_states,"
                            + "car_states"
                            + ") ON CONFLICT REPLACE )");
                break;
            case 18:
                break;
        }
    }

    /**
     * Each entry must have at least three dash-separated parts in the order driver, car, cxc
     * playing, and fewer would throw. Parts beyond the third are ignored. Example: "D-C-P" stores
     * driver D, car C and cxc playing P, even though the columns are listed in a different order.
     */
    public void insertSongStates(String songName, List<String> states) {
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();

        // Empties the whole table, not only this song's rows, before inserting.
        clearStates();

        for (String st : states) {
            ContentValues values = new ContentValues();
            values.put("song_name", songName);

            String[] stateArr = st.split("-");
            String stDriverState = stateArr[0];
            String stCarState = stateArr[1];
            String stCxcPlayingState = stateArr[2];

            values.put("driver_states", stDriverState);
            values.put("cxc_playing_states", stCxcPlayingState);
            values.put("car_states", stCarState);

            if(!(!(db instanceof SQLiteDatabase)))
                SQLiteInstrumentation.insert(db, "music_data_state_table", null, values);
            else
                db.insert("music_data_state_table", null, values);
        }
    }

    public boolean addSongStates(String songName, String songStates) {
        // Splits on commas and drops the whitespace around them: "a-b-c , d-e-f" gives "a-b-c" and
        // "d-e-f".
        List<String> statesArr = new ArrayList<>(Arrays.asList(songStates.split("\\s*,\\s*")));
        List<String> inputStates = new ArrayList<>();

        for (String states : statesArr) {
            String[] statesArrOut = states.split("-");

            // Skipping entries with fewer than three parts lets insertSongStates index parts 0 to
            // 2 safely.
            if (statesArrOut.length < 3)
                continue;

            String stDriverState = statesArrOut[0];

            if (CommonUtility.isKnownCategoryCode(stDriverState)) {
                inputStates.add(states);
            }
        }

        // When no entry passes, returns false without touching the table, so the previous states
        // stay.
        if (inputStates.size() > 0) {
            insertSongStates(songName, inputStates);
            return true;
        }

        return false;
    }

    /**
     * A null where clause deletes every row.
     */
    public void clearStates() {
        SQLiteDatabase db = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        if(!(!(db instanceof SQLiteDatabase)))
            SQLiteInstrumentation.delete(db, "music_data_state_table", null, null);
        else
            db.delete("music_data_state_table", null, null);
    }

}
