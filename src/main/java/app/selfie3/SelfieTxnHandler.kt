/*
 * Handles the result of a selfie transaction polling request by turning an embedded push message
 * into a communication property. handleResponse reads success and responseMessage from
 * BaseResponseHandler. A 404 code moves the stored selfie transaction ID on. Otherwise the message
 * JSON is parsed into a CommPropertyBuilder, given a priority by its type and passed to
 * CommPropertiesManager along with its push family. Every failure is logged and swallowed, so
 * nothing propagates to the caller.
 */
package app.selfie3

import app.preferences.AppPreferences
import app.selfie4.SelfieAnalytics
import app.util.Logger2
import com.google.gson.Gson
import com.lorvinor.oladriver.commproperties.CommPropertiesManager
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder
import com.lorvinor.oladriver.communication.response.GetSelfieTxnResponse
import com.lorvinor.oladriver.handlers.BaseResponseHandler
import com.lorvinor.oladriver.handlers.ResponseListener

class SelfieTxnHandler(apiCode: Int, listener: ResponseListener) :
    BaseResponseHandler() {
    override fun handleResponse() {
        if (success) {
            if (responseMessage != null) {
                try {
                    val response: GetSelfieTxnResponse = responseMessage as GetSelfieTxnResponse
                    // A 404 ends handling. The stored ID is overwritten with whatever
                    // getNextSelfieTxnId returns, and no message is parsed.
                    if (response.code == "404") {
                        Logger2.logInfo(
                            TAG,
                            "404 error received, don't call the polling API anymore"
                        )
                        val preferences = AppPreferences.getInstance()
                        preferences.setSelfieTxnId(preferences.getNextSelfieTxnId())
                        return
                    }
                    var messageObject: CommPropertyBuilder? = null
                    if (response.transaction != null
                        &&  response.transaction.dapiV2Payload != null
                        &&  response.transaction.dapiV2Payload.message != null
                    ) {
                        // Malformed message JSON leaves messageObject null, so the block below is
                        // skipped after the log line.
                        try {
                            messageObject = Gson().fromJson<CommPropertyBuilder?>(
                                response.transaction.dapiV2Payload.message,
                                CommPropertyBuilder::class.java
                            )
                        } catch (e: Exception) {
                            Logger2.logVerbose(
                                CommPropertiesManager.TAG,
                                "Invalid push"
                            )
                        }
                    }
                    // A message the manager already contains is skipped, so the same message is
                    // not handed over a second time.
                    if ((messageObject != null
                                && !CommPropertiesManager.getInstance().contains(messageObject))
                    ) {
                        val messageType: String? = messageObject.type
                        Logger2.logVerbose(
                            CommPropertiesManager.TAG,
                            "Received message Type: $messageType"
                        )
                        if (messageType == null) {
                            return
                        }
                        // The type decides the priority: blocker gets 501, fullscreen 701 and
                        // contextual 1501. Any other type, like a null type above, ends handling
                        // without storing the message or logging the launch.
                        when (messageType) {
                            "blocker" -> messageObject.priority(501)
                            "fullscreen" -> messageObject.priority(701)
                            "contextual" -> messageObject.priority(1501)
                            else -> return
                        }
                        // The launch event is logged only after a known type has received its
                        // priority.
                        SelfieAnalytics.logSelfieLaunch(
                            "parse success",
                            "parse success",
                            "polling"
                        )
                        val pushFamily: String? = messageObject.pushFamily
                        // The family is passed exactly as read, null included.
                        CommPropertiesManager.getInstance().replaceByPushFamily(messageObject, pushFamily)
                    }
                } catch (e: Exception) {
                    // Any other failure, such as responseMessage not being a GetSelfieTxnResponse,
                    // ends up here and is only logged.
                    Logger2.logVerbose(
                        TAG,
                        "Selfie transaction mapping failure"
                    )
                }
            }
        }
    }

    /**
     * Running the handler and calling handleResponse directly have the same effect.
     */
    override fun run() {
        handleResponse()
    }

    companion object {
        private const val TAG: String = "SelfieTxnHandler"
    }
}
