/*
 * Implements TokenRepository with static PushSdkHelper calls, each scoped by the held Context and
 * SdkInstance. Registration and token are read through the helper, and saveToken stores the token
 * under the key "registration_id".
 */
package app.push.token

import android.content.Context
import app.base.PushRegistration
import app.base.SdkInstance
import org.json.JSONException
import storage.PushSdkHelper

/**
 * Token repository that reads and stores the registration token through the SDK helper.
 */
class SdkTokenRepository(
    private val context: Context,
    private val sdkInstance: SdkInstance
) : TokenRepository {

    @Throws(JSONException::class)
    override fun fetchRegistration(): PushRegistration =
        PushSdkHelper.getRegistration(context, sdkInstance)

    override fun getRegistrationId(): String =
        PushSdkHelper.getTokenInfo(context, sdkInstance).getToken()

    override fun saveToken(token: String) {
        PushSdkHelper.putString(
            context = context,
            sdkInstance = sdkInstance,
            key = "registration_id",
            value = token
        )
    }
}
