/*
 * Thin wrapper over SharedPreferences. Writes use apply(): callers in the same process see them at
 * once, while the save to disk happens in the background.
 */
package prefs

import android.content.SharedPreferences

/**
 * Work-order settings kept in the app's shared preferences.
 */
class PrefStore(private val sharedPreferences: SharedPreferences) {

    /**
     * Returns null when the key is absent.
     */
    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }
}
