/*
 * Content URI and column arrays for the music data table in the DriverDB provider, split into all
 * columns, text columns and the playback flag columns.
 */
package app.provider;

import android.net.Uri;

public class MusicDataColumns {

    public static final Uri contentUri = Uri.parse(
            "content://com.lorvinor.oladriver.provider.DriverDB/music_data_table");

    public static final String[] allColumns = {"song_name", "artist_name", "icon_url", "is_playing",
            "is_next_enabled", "is_previous_enabled", "access_states"};
    public static final String[] textColumns = {"song_name", "artist_name", "icon_url", "icon_url", "access_states"};
    public static final String[] flagColumns = {"is_playing", "is_next_enabled", "is_previous_enabled"};

}
