package app.util

import app.preferences.AppPreferences

/**
 * Provides access to the session token, internally uses [AppPreferences] to store it
 *
 */
class SessionTokenAccessor() {
    /**
     * The token is read from AppPreferences on every call.
     */
    fun getSessionToken(): String {
        return AppPreferences.getInstance().getSessionToken()
    }

    fun setSessionToken(token: String) {
        AppPreferences.getInstance().saveSessionToken(token)
    }

}
