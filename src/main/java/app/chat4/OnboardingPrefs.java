/*
 * Keeps a single first-run flag in its own private SharedPreferences file; init() must run before
 * the other methods.
 */
package app.chat4;

import android.content.Context;
import android.content.SharedPreferences;

public class OnboardingPrefs {
    private static SharedPreferences prefs;

 public static void init(Context context) {
        prefs = context.getSharedPreferences("chat", Context.MODE_PRIVATE);
    }
    
    public static void markFirstTimeDone() {
        prefs.edit().putBoolean(Keys.KEY_IS_FIRST_TIME, false).apply();
    }

    public static Boolean isFirstTime() {
        // Reads true until markFirstTimeDone() has stored false.
        return prefs.getBoolean(Keys.KEY_IS_FIRST_TIME, true);
    }
    
    private static class Keys {
        static final String KEY_IS_FIRST_TIME = "is_first_time";
    }
    

}
