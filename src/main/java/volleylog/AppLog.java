package volleylog;

import android.util.Log;

/**
 * Log of the REST request pipeline. Writes only while enabled, which
 * OlaVolleyApplication.setDebug switches.
 */
public class AppLog {
    private static final String TAG = "OlaVolley";

    public static boolean enabled = false;

    public static void log(String message) {
        if (enabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
