/*
 * Wraps one private SharedPreferences file chosen per SDK instance. Typed reads return the
 * caller's default for missing keys, and each write opens its own editor and calls apply().
 * Because apply() changes memory at once and saves to disk in the background, a read right after a
 * write already sees the new value.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import app.base.InstanceMeta

internal class PreferenceStore(private val context: Context, private val instanceMeta: InstanceMeta) {
    private val preferences: SharedPreferences

    init {
        val name = buildPrefName(instanceMeta)
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * The default instance uses "pref_moe". An instance whose isDefaultInstance is false gets
     * "pref_moe_" plus its instanceId, so instance "abc" uses "pref_moe_abc" and never shares keys
     * with the default.
     */
    private fun buildPrefName(instanceMeta: InstanceMeta): String {
        var name = "pref_moe"
        if (instanceMeta.isDefaultInstance == false) {
            name += '_' + instanceMeta.instanceId
        }
        return name
    }

    /**
     * A key stored under another type makes SharedPreferences throw ClassCastException instead of
     * returning the default. This applies to every read method here.
     */
    fun readBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun readInt(key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun readLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun readString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    fun readStringSet(key: String, defaultValue: Set<String>): Set<String>? {
        return preferences.getStringSet(key, defaultValue)
    }

    fun writeBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun writeInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun writeLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun writeString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun writeStringSet(key: String, stringSet: Set<String>) {
        preferences.edit().putStringSet(key, stringSet).apply()
    }

    fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }
}
