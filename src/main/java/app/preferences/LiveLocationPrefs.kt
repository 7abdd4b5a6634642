/*
 * Thin static accessors over the shared app preferences for live-location flags. Every read
 * defaults to false when unset. Writes use apply, so they persist asynchronously while the
 * in-memory value updates at once.
 */
package app.preferences

import android.content.SharedPreferences

/**
 * Preferences related to Live Location stored under Shared Preferences.
 */
object LiveLocationPrefs {
    private fun getPreferences(): SharedPreferences {
        return AppPreferences.getInstance().preferences
    }

    /**
     * The message-received, subscribed and connected flags each pair with a setter below through
     * an identical key string. A typo in either string silently breaks the pairing.
     */
    fun isLiveLocMessageReceived(): Boolean {
        return getPreferences().getBoolean("is_live_loc_mqtt_message_received", false)
    }

    fun isLiveLocSubscribed(): Boolean {
        return getPreferences().getBoolean("is_live_loc_mqtt_subscribed", false)
    }

    fun isLiveLocConnected(): Boolean {
        return getPreferences().getBoolean("is_live_loc_mqtt_connected", false)
    }

    fun setLiveLocConnected(set: Boolean) {
        getPreferences().edit().putBoolean("is_live_loc_mqtt_connected", set).apply()
    }

    fun setLiveLocMessageReceived(set: Boolean) {
        getPreferences().edit().putBoolean("is_live_loc_mqtt_message_received", set).apply()
    }

    fun setLiveLocSubscribed(set: Boolean) {
        getPreferences().edit().putBoolean("is_live_loc_mqtt_subscribed", set).apply()
    }

    /**
     * Live location is switched on for the driver by the A/B config.
     */
    fun isLiveLocationEnabled(): Boolean {
        return getPreferences().getBoolean("is_live_location_enabled", false)
    }

    /**
     * Writes the same key that isLiveLocationEnabled reads, so this is how that flag gets turned
     * on.
     */
    fun setAbTesting(set: Boolean) {
        getPreferences().edit().putBoolean("is_live_location_enabled", set).apply()
    }

    /**
     * The navigation and load-failure flags are write-only here, since no getter in this object
     * reads them.
     */
    fun setNavigationFlag(set: Boolean) {
        getPreferences().edit().putBoolean("is_live_loc_navigation", set).apply()
    }

    fun setLoadCommFailure(set: Boolean) {
        getPreferences().edit().putBoolean("is_live_loc_load_comm_failure", set).apply()
    }
}
