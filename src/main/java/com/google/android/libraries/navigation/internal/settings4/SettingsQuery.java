/*
 * Runs a one-row lookup by name against a settings content provider.
 */
package com.google.android.libraries.navigation.internal.settings4;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Objects;

public class SettingsQuery implements BaseColumns {
    /**
     * Queries the value column where name equals str and returns column 0 of the first row; a null
     * cursor, an empty result or an SQLException all give null.
     */
    protected static String queryValue(ContentResolver contentResolver, Uri uri, String str) {
        Cursor cursor = null;
        try {
            try {
                cursor = contentResolver.query(uri, new String[]{"value"}, "name=?", new String[]{str}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
                return null;
            } catch (SQLException unused) {
                Objects.toString(uri);
                return null;
            }
        } finally {
            // The finally closes the cursor on every path, including the early return of the first
            // row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
