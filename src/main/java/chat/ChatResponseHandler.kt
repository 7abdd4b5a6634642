/*
 * Handles the result of a chat API call. It casts the stored response message to ChatDataResponse
 * and checks it. On success it stores the response with ChatManager, saves the FCM id into
 * ChatPrefs, asks ChatManager to connect, then reports success. Any other outcome reports failure
 * with code 2, or code 0 when the message is of another type.
 */
package chat

import app.chat4.ChatPrefs
import app.preferences.AppPreferences
import app.util.Logger2
import com.lorvinor.oladriver.chat.ChatDataResponse
import com.lorvinor.oladriver.handlers.BaseResponseHandler
import com.lorvinor.oladriver.handlers.ResponseListener

class ChatResponseHandler(
    apicode: Int,
    listener: ResponseListener
) : BaseResponseHandler() {


    private val logTag = "inChatHandler"


    /**
     * Copies the arguments into the base class fields mApiCode and mListener.
     */
    init {
        mApiCode = apicode
        mListener = listener
    }

    /**
     * Returns true only if channel id, both topics, client id and sender entity type are all
     * non-null and non-empty; an empty subTopic yields false directly, while a null one throws and
     * is caught, also yielding false.
     */
    private fun isValidResponse(response: ChatDataResponse): Boolean {
        var isValid = false

        try {
            val responseChannelId = response.chatData.channelId
            val responsePubTopic = response.chatData.pubTopic
            val responseClientId = response.chatData.clientId
            val responseSubTopic = response.chatData.subTopic
            val responseSenderType = response.chatData.sender.entityType

            // A missing value throws and is treated as an invalid response
            isValid = responseChannelId!!.isNotEmpty()
                    && responsePubTopic!!.isNotEmpty()
                    && responseClientId!!.isNotEmpty()
                    && responseSubTopic!!.isNotEmpty()
                    && responseSenderType!!.isNotEmpty()

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return isValid
    }


    override fun handleResponse() {
        try {
            val response = responseMessage as ChatDataResponse?
            if (response != null && response.http_code == 200 && isValidResponse(response)) {
                Logger2.logInfo(logTag, "Got Response Successfully")
                ChatManager.getInstance().storeChatResponse(response)
                ChatPrefs.setFcmId(AppPreferences.getInstance().getFcmId())
                ChatManager.getInstance().triggerConnect()
                delegateSuccess(response)
            } else {
                delegateFailure(2, null)
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            delegateFailure(0, null)
        }
    }

    /**
     * Running the handler as a task performs the same steps as calling handleResponse directly.
     */
    override fun run() {
        handleResponse()
    }
}
