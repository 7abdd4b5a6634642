/*
 * Validates and stores music playback data through the DataAccess interface. saveRow checks a
 * ContentValues batch against MusicDataColumns and throws UnsupportedOperationException on an
 * unknown column, a null value or a wrong type. insertRow maps the values onto a MusicDataModel
 * and saves it through MusicDataTable, and delete and query pass straight through to the same
 * table. insertRow does not run the checks itself.
 */
package app.provider.sync;

import app.util.Logger2;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorvinor.oladriver.model.MusicDataModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.MusicDataTable;
import app.provider.DataAccess;
import app.provider.MusicDataColumns;

/**
 * Handler class for music columns
 */

public class MusicStateHandler implements DataAccess {

    /**
     * Returns true or throws; it never returns false. The column check covers the whole key set
     * first, so one unknown key fails the batch before any value is examined, and an empty
     * ContentValues passes.
     */
    @Override
    public boolean saveRow(ContentValues values) throws UnsupportedOperationException {
        Set<String> keys = values.keySet();
        HashSet<String> validation = new HashSet<>(Arrays.asList(MusicDataColumns.allColumns));
        if (!validation.containsAll(keys)) {
            throw
                    (new UnsupportedOperationException("Trying to insert Invalid column"));
        }
        List<String> stringTypeValue = Arrays.asList(MusicDataColumns.textColumns);
        List<String> intTypeValue = Arrays.asList(MusicDataColumns.flagColumns);

        for (Map.Entry<String, Object> __rows : values.valueSet()) {
            String key = __rows.getKey().toString();
            Object value = __rows.getValue();
            if (null == value) {
                throw (new UnsupportedOperationException("Trying to insert null value in " + key + " which is not permitted"));
            }
            if (stringTypeValue.contains(key) && !(value instanceof String)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type String"));
            }
            // Columns in flagColumns must hold Boolean objects; a text or integer value such as
            // "true" or 1 is rejected.
            if (intTypeValue.contains(key) && !(value instanceof Boolean)) {
                throw (new UnsupportedOperationException("Trying to insert wrong value in key " + key + ". Expected type Boolean"));
            }

            Logger2.logInfo("DatabaseSync", "Key:" + key + ", values:" + value.toString());
        }
        return true;
    }

    /**
     * Values are read with get plus String.valueOf, so an absent key becomes the text "null" in
     * the text fields rather than a null reference.
     */
    @Override
    public long insertRow(ContentValues values) {
        MusicDataModel __musicDataModel = new MusicDataModel();
        __musicDataModel.songName = String.valueOf(values.get("song_name"));
        __musicDataModel.artistName = String.valueOf(values.get("artist_name"));
        __musicDataModel.iconUrl = String.valueOf(values.get("icon_url"));
        // parseBoolean is true only for "true" in any case, so a missing flag, whose text is
        // "null", becomes false.
        __musicDataModel.isPlaying = Boolean.parseBoolean(String.valueOf(values.get("is_playing")));
        __musicDataModel.isPreviousEnabled = Boolean.parseBoolean(String.valueOf(values.get("is_previous_enabled")));
        __musicDataModel.isNextEnabled = Boolean.parseBoolean(String.valueOf(values.get("is_next_enabled")));
        __musicDataModel.states = String.valueOf(values.get("access_states"));

        return MusicDataTable.getInstance().saveMusicData(__musicDataModel);
    }

    @Override
    public int deleteRows(String selection, String[] selectionArgs) {
        return MusicDataTable.getInstance().deleteMusicData(selection, selectionArgs);
    }

    @Override
    public Cursor queryRows(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return MusicDataTable.getInstance().queryMusicData(projection, selection, selectionArgs, sortOrder);
    }
}
