/*
 * Keeps a single current music item in a SQLite table and links it to per-song state rows held by
 * MusicDataStateTable. saveMusicData replaces the table contents and the song's states inside one
 * transaction. getCurrentMusicData reads the current device states and returns the first stored
 * row whose song name has a state row matching them. buildMusicCommProperty turns that row into a
 * contextual card builder, or removes the existing music cards when nothing matches. createTable
 * and upgradeTable set up both this table and the state table.
 */
package app.database;

import app.config2.DriverStateMachine;
import app.util.Logger2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.MusicCommProperty;
import com.lorvinor.oladriver.model.MusicDataModel;

import java.util.HashMap;

/**
 * A class to update and find out music apps data
 */

public class MusicDataTable {

    /**
     * The BOOL columns hold the strings "true" or "false" written by saveMusicData, which
     * getCurrentMusicData parses back with Boolean.parseBoolean.
     */
    private static final String TABLE_NAME = "music_data_table";
    private static final String _ID = "_id";
    private static final String SONG_NAME = "song_name";
    private static final String ARTIST_NAME = "artist_name";
    private static final String ICON_URL = "icon_url";
    private static final String IS_PLAYING = "is_playing";
    private static final String IS_NEXT_ENABLED = "is_next_enabled";
    private static final String IS_PREVIOUS_ENABLED = "is_previous_enabled";

    private static MusicDataTable sInstance;

    private MusicDataTable() {
    }

    /**
     * Lazy singleton: the second null check inside the lock on the TABLE_NAME constant stops a
     * thread that waited on the lock from building a second instance.
     */
    public static MusicDataTable getInstance() {
        if (sInstance == null) {
            synchronized (TABLE_NAME) {
                if (sInstance == null) {
                    sInstance = new MusicDataTable();
                }
            }
        }
        return sInstance;
    }

    public static void createTable(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SONG_NAME + " TEXT,"
                + ARTIST_NAME + " TEXT,"
                + ICON_URL + " TEXT,"
                + IS_PLAYING + " BOOL,"
                + IS_NEXT_ENABLED + " BOOL,"
                + IS_PREVIOUS_ENABLED + " BOOL "
                + ")");
        // The state table is created here too, because the query in getCurrentMusicData reads
        // music_data_state_table.
        MusicDataStateTable.createTable(database);
    }

    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
        // The state table is upgraded first.
        MusicDataStateTable.onUpgrade(database, oldVersion, newVersion);
        // oldVersion+1 is the first version still to apply. Any oldVersion from 0 to 16 falls
        // through to the CREATE TABLE IF NOT EXISTS; for example, oldVersion 5 enters at case 6.
        // From 17 upward nothing runs here.
        switch (oldVersion+1) {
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
                database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                        + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + SONG_NAME + " TEXT,"
                        + ARTIST_NAME + " TEXT,"
                        + ICON_URL + " TEXT,"
                        + IS_PLAYING + " BOOL,"
                        + IS_NEXT_ENABLED + " BOOL,"
                        + IS_PREVIOUS_ENABLED + " BOOL "
                        + ")");
        }
    }

    /**
     * All song states are cleared whatever rows the where clause matched, and the method returns
     * the count of deleted music rows. A null where deletes every row.
     */
    public int deleteMusicData(String where, String[] args){
        int retVal;
        SQLiteDatabase database = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getWritableDatabase();
        retVal = database.delete(TABLE_NAME, where, args);
        MusicDataStateTable.getInstance().clearStates();
        return retVal;
    }

    public MusicDataModel getCurrentMusicData() {
        MusicDataModel model = null;

        // Device states supply the bind values; a missing key falls back as shown below.
        HashMap<String, Integer> stateMaps = DeviceStateTable.getInstance().getStates();
        // There are six bind arguments in pairs, one pair per state column, and each pair is the
        // current value plus "NA". A missing driver_state falls back to the state machine's
        // current state. A missing car or playback state becomes "NA", so only state rows stored
        // as "NA" match it. Example: driver_state 3 with no car_state gives
        // {"3","NA","NA","NA",...}.
        String[] args = new String[]{
                stateMaps.containsKey("driver_state") ? String.valueOf(stateMaps.get("driver_state")) : String.valueOf(DriverStateMachine.getInstance().getCurrentState()),
                "NA",
                stateMaps.containsKey("car_state") ? String.valueOf(stateMaps.get("car_state")) : "NA",
                "NA",
                stateMaps.containsKey("cxc_playing_state") ? String.valueOf(stateMaps.get("cxc_playing_state")) : "NA",
                "NA"
        };
        // The subquery collects the song names whose state rows match all three columns, and the
        // outer select returns the music rows with those names.
        String query = "select * from " + TABLE_NAME + " where " +
                SONG_NAME +
                " IN (select DISTINCT(" + SONG_NAME + ") from " + "music_data_state_table" +
                " where " +
                "(" + "driver_states" + " = ? OR " + "driver_states" + " = ? ) AND " +
                "(" + "car_states" + " = ? OR " + "car_states" + " = ? ) AND " +
                "(" + "cxc_playing_states" + " = ? OR " + "cxc_playing_states" + " = ? )" +
                ")";
        Logger2.logDebug("aro...", query);
        SQLiteDatabase database = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        Cursor c = database.rawQuery(query, args);
        // Only the first row is mapped, and the query has no ORDER BY, so when several rows match
        // the pick is left to SQLite.
        if (null != c && c.getCount() > 0) {
            if(c.moveToFirst()){
                model = new MusicDataModel();
                model.id = c.getInt(c.getColumnIndex(_ID));
                model.songName = c.getString(c.getColumnIndex(SONG_NAME));
                model.artistName = c.getString(c.getColumnIndex(ARTIST_NAME));
                model.iconUrl = c.getString(c.getColumnIndex(ICON_URL));
                // Any stored string other than "true" (in any letter case), including null, yields
                // false.
                model.isPlaying = Boolean.parseBoolean(c.getString(c.getColumnIndex(IS_PLAYING)));
                model.isPreviousEnabled = Boolean.parseBoolean(c.getString(c.getColumnIndex(IS_PREVIOUS_ENABLED)));
                model.isNextEnabled = Boolean.parseBoolean(c.getString(c.getColumnIndex(IS_NEXT_ENABLED)));
            }
        }
        if(c!=null){
            c.close();
        }
        return model;
    }

    /**
     * Returns an open cursor over this table, which the caller must close; it has no grouping or
     * having clause.
     */
    public Cursor queryMusicData(String[] projection, String selection, String[] selectionArgs, String sortOrder){
        SQLiteDatabase database = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getWritableDatabase();
        return database.query(TABLE_NAME,projection,selection,selectionArgs,null,null,sortOrder);
    }

    /**
     * Returns null when no stored song matches the current states, after removing cards of push
     * family "musicApp" so an old music card is not left showing.
     */
    public CommPropertyBuilder buildMusicCommProperty() {
        CommPropertyBuilder builder = null;
        MusicDataModel musicDataModel = getCurrentMusicData();
        if (musicDataModel != null) {
            builder = MusicCommProperty.create()
                    .musicPlaying(musicDataModel.isPlaying)
                    .musicNextEnabled(musicDataModel.isNextEnabled)
                    .musicPreviousEnabled(musicDataModel.isPreviousEnabled)
                    .title(musicDataModel.songName)
                    .internalProperty()
                    .body(musicDataModel.artistName)
                    .layoutType(2)
                    .iconUrl(musicDataModel.iconUrl)
                    .type("contextual")
                    .orientation(1)
                    .theme("fyi")
                    .priority(2001)
                    .pushFamily("musicApp")
                    .propertyId("music")
                    .state("NA");
        } else {
            // Removal runs on every miss, even when no music card exists.
            CommPropertiesManager.getInstance().removeByPushFamily("musicApp");
        }
        return builder;
    }

    /**
     * Returns the new row id, or -1 when the state save fails; database.insert also reports its
     * own failure as -1.
     */
    public long saveMusicData(MusicDataModel musicDataModel) {
        long lastInsertedRowId = -1;
        SQLiteDatabase database = DriverDatabaseHelper.getInstance(OlaApplication.getBaseAppContext()).getDatabase();
        ContentValues values = new ContentValues();
        values.put(SONG_NAME, musicDataModel.songName);
        values.put(ARTIST_NAME, musicDataModel.artistName);
        values.put(ICON_URL, musicDataModel.iconUrl);
        values.put(IS_PLAYING, String.valueOf(musicDataModel.isPlaying));
        values.put(IS_PREVIOUS_ENABLED, String.valueOf(musicDataModel.isPreviousEnabled));
        values.put(IS_NEXT_ENABLED, String.valueOf(musicDataModel.isNextEnabled));
        // The clear, the insert and the state save commit together only when saveStates returns
        // true. Otherwise the clear and the insert are rolled back and -1 tells the caller nothing
        // was stored.
        database.beginTransaction();
        try {
            // Clearing first keeps at most one row from this method, so getCurrentMusicData has
            // only this song to pick.
            clearTable(database);
            lastInsertedRowId = insertRow(values, database);
            if (saveStates(musicDataModel)) {
                database.setTransactionSuccessful();
            } else {
                lastInsertedRowId = -1;
            }
        } finally {
            database.endTransaction();
        }
        return lastInsertedRowId;
    }

    /**
     * The song name links the state rows to the music row through the subquery in
     * getCurrentMusicData.
     */
    private boolean saveStates(MusicDataModel musicDataModel) {
        return MusicDataStateTable.getInstance().addSongStates(musicDataModel.songName, musicDataModel.states);
    }

    private void clearTable(SQLiteDatabase database) {
        // A null where clause removes every row; this runs inside the transaction of
        // saveMusicData.
        database.delete(TABLE_NAME, null, null);
    }

    /**
     * Public and called outside any transaction here; SQLiteDatabase.insert returns -1 on error
     * instead of throwing.
     */
    public long insertRow(ContentValues values, SQLiteDatabase database) {
        return database.insert(TABLE_NAME, null, values);
    }
}
