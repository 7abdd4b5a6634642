/*
 * Keeps boolean flags in one private SharedPreferences file behind a lazily built singleton; every
 * later getInstance call returns the first instance and ignores its own Context.
 */
package app.permissions;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionPreferences {
    private final String preferenceName = "permissionsSharedPreference";
    private static volatile PermissionPreferences instance = null;
    private SharedPreferences preferences;

    private PermissionPreferences(Context context) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public static PermissionPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (PermissionPreferences.class) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one instance.
                if (instance == null) {
                    instance = new PermissionPreferences(context);
                }
            }
        }
        return instance;
    }

    public boolean getFlag(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putFlag(String key, boolean value) {
        // apply writes to disk in the background, but getFlag sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
