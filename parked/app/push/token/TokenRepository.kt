/*
 * Reads the push registration and token and saves tokens; fetchRegistration may throw
 * JSONException.
 */
package app.push.token

import app.base.PushRegistration
import org.json.JSONException

interface TokenRepository {
    @Throws(JSONException::class)
    fun fetchRegistration(): PushRegistration
    fun getRegistrationId(): String
    fun saveToken(token: String)
}
