/*
 * Handles the suggestions template response. On success it serializes the response to JSON and
 * stores it in both AppPreferences and ChatPrefs, then copies the temporary chat hash into the
 * stored chat hash. run only delegates to handleResponse. Failures are logged at verbose level and
 * leave the stored template and hash as they were.
 */
package chat

import app.util.Logger2

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.communication.response.SuggestionsTemplateResponse
import com.lorvinor.oladriver.handlers.BaseResponseHandler
import com.lorvinor.oladriver.handlers.ResponseListener

import app.chat4.ChatPrefs
import app.preferences.AppPreferences

@Instrumented
class SuggestionsTemplateHandler(apiCode: Int, listener: ResponseListener) :
    BaseResponseHandler() {
    private val TAG = "ChatSuggestionsTemplateHandler"

    init {
        // Sets the base class fields from the constructor arguments, since the base class is built
        // with no arguments.
        mApiCode = apiCode
        mListener = listener
    }

    override fun handleResponse() {
        if (this.success && this.responseMessage != null) {
            try {
                // A response of another type throws ClassCastException here. It is logged as a
                // mapping failure before anything is written.
                val response =
                    this.responseMessage as SuggestionsTemplateResponse
                val gson = Gson()
                AppPreferences.getInstance().setSuggestionTemplateResponse(
                    GsonInstrumentation.toJson(
                        gson,
                        response,
                    ),
                )
                ChatPrefs.setSuggestionTemplateResponse(
                    GsonInstrumentation.toJson(
                        gson,
                        response,
                    ),
                )
                // The hash is copied only after both template writes succeed, so a failed mapping
                // keeps the previous hash.
                AppPreferences.getInstance()
                    .setChatHash(AppPreferences.getInstance().chatTemporaryHash)
                Logger2.logVerbose(TAG, "Suggestions Template updated")
            } catch (e: Exception) {
                Logger2.logVerbose(TAG, "Suggestions Template  mapping fail")
            }
        } else {
            Logger2.logVerbose(TAG, "Suggestions Template  API fail")
        }
    }

    override fun run() {
        this.handleResponse()
    }
}
