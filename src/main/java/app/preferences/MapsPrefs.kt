/*
 * Stores map, navigation, feedback and voice settings in the shared app preferences and derives
 * combined answers from them. Some getters do more than read a key. Navigation counts as enabled
 * when the map toggle is on and the default navigation app matches a fixed package name. Feedback
 * shows only when both feedback and navigation are on. Voice mode is forced off unless the A/B
 * voice flag is set. The string setters treat null or empty input as enabled.
 */
package app.preferences

import android.annotation.SuppressLint
import android.content.SharedPreferences

/**
 * Map and navigation preferences stored under Shared Preferences.
 */
object MapsPrefs {
    private fun getPreferences(): SharedPreferences {
        return AppPreferences.getInstance().preferences
    }

    /**
     * Null or empty input enables reporting, and so does "enabled" in any letter case. Any other
     * text, such as "off", disables it.
     */
    fun setIncidentReportingFromValue(reporting: String?) {
        reporting?.let {
            if (it.isEmpty() || it.equals("enabled", true)) {
                getPreferences().edit().putBoolean("is_incident_reporting_enabled", true).apply()
            } else {
                getPreferences().edit().putBoolean("is_incident_reporting_enabled", false).apply()
            }
        } ?: run {
            getPreferences().edit().putBoolean("is_incident_reporting_enabled", true).apply()
        }
    }

    /**
     * Both conditions are needed: with the toggle off, a matching default app still returns false.
     */
    private fun isMapsAppDefault(): Boolean {
        return  isToggleEnabled() && AppPreferences.getInstance().getDefaultNavigationApp() == "com.olamaps"
    }

    /**
     * Unconditionally true; no stored value affects it.
     */
    fun isSupported(): Boolean {
        return true
    }

    fun isToggleEnabled(): Boolean {
        return getPreferences().getBoolean("is_ola_map_toggle_enabled", false)
    }

    fun setToggleEnabled(set: Boolean) {
        getPreferences().edit().putBoolean("is_ola_map_toggle_enabled", set).apply()
    }

    fun isNavigationEnabled(): Boolean {
        return isMapsAppDefault() || getPreferences().getBoolean("is_ola_map_navigation_enabled", false)
    }

    fun setNavigationEnabled(set: Boolean) {
        getPreferences().edit().putBoolean("is_ola_map_navigation_enabled", set).apply()
    }

    fun isMapEnabled(): Boolean {
        return getPreferences().getBoolean("is_ola_map_enabled", false)
    }

    fun setMapEnabled(set: Boolean) {
        getPreferences().edit().putBoolean("is_ola_map_enabled", set).apply()
    }

   fun isIncidentReportingEnabled() :Boolean{
       // Unlike most flags here, this one defaults to true when unset, in line with the setter's
       // null handling.
       return getPreferences().getBoolean("is_incident_reporting_enabled", true)
   }

    fun canShowFeedback(): Boolean {
        return isFeedbackEnabled() && isNavigationEnabled()
    }

    fun setFeedbackEnabledFromValue(feedback: String?) {
        feedback?.let {
            // Unlike incident reporting, this comparison is case-sensitive, so "Enabled" disables
            // feedback.
            if (it.isEmpty() || it == "enabled") {
                getPreferences().edit().putBoolean("is_olamaps_feedback_enabled", true).apply()
            } else {
                getPreferences().edit().putBoolean("is_olamaps_feedback_enabled", false).apply()
            }
        } ?: run {
            getPreferences().edit().putBoolean("is_olamaps_feedback_enabled", true).apply()
        }
    }
    private fun isFeedbackEnabled(): Boolean {
        // Defaults to false, so feedback stays hidden until a value has been stored, even though a
        // null config value would store true.
        return getPreferences().getBoolean("is_olamaps_feedback_enabled", false)
    }

    fun isFeedbackMandatory(): Boolean {
        return getPreferences().getBoolean("is_olamaps_feedback_mandatory", false)
    }

    fun setFeedbackMandatory(feedbackMandatory: Boolean) {
        getPreferences().edit().putBoolean("is_olamaps_feedback_mandatory", feedbackMandatory).apply()
    }

    fun setVoiceInstructionEnabledInAb(enabledInAb: Boolean) {
        // Turning the A/B flag off resets the language code and name to English before the flag is
        // stored.
        if (!enabledInAb) {
            setVoiceLanguageCode("en")
            setVoiceLanguageName("English")
        }
        getPreferences().edit().putBoolean("is_ola_map_voice_instruction_enabled_in_ab", enabledInAb).apply()

    }

    fun isVoiceInstructionEnabledInAb(): Boolean {
        return getPreferences().getBoolean("is_ola_map_voice_instruction_enabled_in_ab", false)
    }

    fun isVoicePreferenceToggleEnabled(): Boolean {
        return getPreferences().getBoolean("is_ola_map_voice_preference_toggle_enabled", false)
    }

    fun setVoicePreferenceToggleEnabled(set: Boolean) {
        getPreferences().edit().putBoolean("is_ola_map_voice_preference_toggle_enabled", set).apply()
    }

    fun setVoiceModeEnabled(set: Boolean) {
        getPreferences().edit().putBoolean("is_ola_map_voice_mode_enabled", set).apply()
    }

    fun isVoiceModeEnabled(): Boolean {
        // Once the A/B flag is on, voice mode defaults to true, so it stays on until explicitly
        // disabled.
        if (!isVoiceInstructionEnabledInAb()) return false
        return getPreferences().getBoolean("is_ola_map_voice_mode_enabled", true)
    }

    @SuppressLint("ApplySharedPref")
    fun setVoiceLanguageCode(code: String) {
        getPreferences().edit().putString("ola_map_voice_language_code", code).commit()
    }

    fun getVoiceLanguageCode(): String {
        // The elvis fallback covers a stored null, so the result is never null.
        return getPreferences().getString("ola_map_voice_language_code", "en") ?: "en"
    }

    @SuppressLint("ApplySharedPref")
    fun setVoiceLanguageName(code: String) {
        getPreferences().edit().putString("ola_map_voice_language_name", code).commit()
    }

    fun getVoiceLanguageName(): String {
        return getPreferences().getString("ola_map_voice_language_name", "English") ?: "English"
    }

    fun setAutoStartNavigationEnabled(set: Boolean) {
        getPreferences().edit().putBoolean("is_ola_map_auto_start_navigation_enabled", set).apply()
    }

    fun setUuid(uuid: String) {
        getPreferences().edit().putString("uuid", uuid).apply()
    }

    fun getUuid(): String? {
        // Returns "default_uuid" until setUuid has stored a value.
        return getPreferences().getString("uuid", "default_uuid")
    }
}
