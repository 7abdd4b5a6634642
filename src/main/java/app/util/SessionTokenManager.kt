/*
 * Keeps a session JWT current. fetchTokenIfNeeded reads the stored token through the accessor,
 * decides whether it must be replaced, and only then calls fetchNewToken. A replacement is needed
 * when the token is null, equals "default_token", cannot be decoded, lacks an exp claim, or has
 * fewer than 7200 seconds left. No fetch happens while the application reports no active session.
 * fetchNewToken stores a token only when the reply is a SessionTokenApiResponse.
 */
package app.util

import android.content.Context
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import com.auth0.android.jwt.JWT
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.communication.request.SessionTokenApiRequest
import com.lorvinor.oladriver.communication.response.SessionTokenApiResponse
import ui.BaseResponse

class SessionTokenManager(
    private val context: Context,
    private val sessionTokenStorageHelper: SessionTokenAccessor
) {

    /**
     * Integer division truncates toward zero, so 7199 seconds gives 1 and any negative count above
     * -3600 gives 0.
     */
    private fun toHours(timeInSeconds: Long): Int {
        // Convert seconds to hours and remove decimal part
        return (timeInSeconds / 3600).toInt()
    }

    private val logTag: String = "SessionToken"

    /**
     * The JWT constructor parses the token and throws on malformed input, which isTokenExpired
     * catches.
     */
    private fun decodeToken(token: String): JWT {
        return JWT(token)
    }

    // check for token expiry
    private fun isTokenExpired(token: String): Boolean {
        // The token counts as valid only with at least 7200 seconds left. With 7200 seconds
        // resultHours is 2 and the result is false; with 7199 it is 1 and the token counts as
        // expired, as does an expiry already passed.
        return try {
            val tokenDecode: JWT = decodeToken(token)
            // token expiry time stamp
            val tokenExpiry: Long = tokenDecode.getClaim("exp").asLong()!!
            Logger2.logInfo(logTag, "tokenExpiry : ${tokenExpiry.toString()}")
            val currentTimeStamp = System.currentTimeMillis() / 1000 // convert milli to seconds
            Logger2.logInfo(logTag, "currentTimeStamp : ${currentTimeStamp.toString()}")
            val result: Long = tokenExpiry - currentTimeStamp
            val resultHours = toHours(result)
            Logger2.logInfo(logTag, "result ${resultHours.toString()}")
            if (resultHours > 1) {
                Logger2.logInfo(logTag, "************  token valid")
                false
            } else {
                Logger2.logInfo(logTag, "************  token expired")

                true
            }
        } catch (e: Exception) {
            // A missing exp claim fails the !! and a malformed token fails decoding; both land
            // here and force a refresh.
            e.printStackTrace()
            true
        }
    }

    // if token empty or invalid
    private fun needsNewToken(token: String?): Boolean {
        // The checks short-circuit in order, so isTokenExpired only runs on a non-null token that
        // is not the placeholder.
        return token == null || token == "default_token" || isTokenExpired(token)
    }

    // Suspending function to fetch token if needed
    suspend fun fetchTokenIfNeeded() {
        val sessionToken = sessionTokenStorageHelper.getSessionToken() // Get token
        // The session check comes first, so with no active session nothing is fetched, even when
        // the token is missing.
        if (!OlaApplication.isSessionActive() || !needsNewToken(sessionToken)) {

            Logger2.logInfo(logTag, "********** New token fetch not required ************")
        } else {
            fetchNewToken() // Fetch the new token if necessary
        }
    }

    // Suspending function to fetch the new token
    suspend fun fetchNewToken() {
        Logger2.logInfo(logTag, "********** Fetching New token ************")
        // call for new token
        val request: SessionTokenApiRequest = SessionTokenApiRequest(context)
        val volleyRequest = VolleyRequest.Builder()
            .setRequestModel(request)
            .setResponseModel(SessionTokenApiResponse())
            .build()
        val res: BaseResponse =
            VolleyCommunicationService().executeSyncRequest(volleyRequest)
        // Any other response type leaves the stored token unchanged.
        if (res is SessionTokenApiResponse) {
            Logger2.logInfo(logTag, "************  onComplete response code : " + res.http_code)
            Logger2.logInfo(logTag, "************  onComplete token received")
            sessionTokenStorageHelper.setSessionToken(res.token) // save token
            Logger2.logInfo("SessionToken", "4")
        } else {
            Logger2.logInfo("SessionToken", "ye to alag hi response model h")
        }
    }

    companion object {

    }
}
