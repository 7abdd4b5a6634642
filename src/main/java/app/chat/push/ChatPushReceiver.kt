/*
 * Parses a raw broadcast payload as a chat push, rejects it unless its routing fields are present,
 * and then hands it to the chat layer. A valid push is announced through AppBroadcaster, stored as
 * ChatData2, the FCM id is copied into ChatPrefs, a connect is triggered, and the visible text is
 * reported. Parse or runtime failures are printed and the push is dropped.
 */
package app.chat.push

import android.text.TextUtils
import app.broadcast.MessageParser
import chat.ChatData2
import chat.ChatManager
import chat.SenderEntity
import app.chat4.ChatPrefs
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.ixtatix.chat.chatfeature.model.ChatPushModelV2
import com.lorvinor.oladriver.appstate.broadcast.handler.BaseBroadcastHandler
import app.chat.ui.AppBroadcaster
import app.preferences.AppPreferences

@Instrumented
class ChatPushReceiver(type: Int) : BaseBroadcastHandler(type) {
    /**
     * Copies the push fields positionally into ChatData2 and builds the sender from its type and
     * value; a null response gives null.
     */
    private fun buildChatMessage(response: ChatPushModelV2?): ChatData2? {
        return if (response != null) ChatData2(
            response.message.text, response.message.header,
            response.message.host, response.message.uid,
            response.message.code, response.message.pubTopic,
            response.message.subTopic, response.message.channelId,
            response.message.clientId, response.message.contentType, response.message.url,
            SenderEntity(response.message.sender.entityType, response.message.sender.entityValue)
        ) else null
    }

    /**
     * Valid only when channel id, pub topic, client id, sub topic and sender type are all
     * non-empty. The check stops at the first empty field.
     */
    private fun isValidPush(response: ChatPushModelV2): Boolean {
        var result = false
        try {
            result = response.message.channelId.isNotEmpty() && response.message.pubTopic.isNotEmpty() && response.message.clientId.isNotEmpty() && response.message.subTopic.isNotEmpty() && response.message.sender.entityType.isNotEmpty()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return result
    }

    override fun handleBroadcast(message: MessageParser?) {
        try {
            // A null result from Gson makes the cast below throw, and the outer catch absorbs it.
            val response = GsonInstrumentation.fromJson(
                Gson(),
                message?.raw,
                ChatPushModelV2::class.java
            ) as ChatPushModelV2
            if (isValidPush(response)) {
                // Null text, header or url are sent as empty strings.
                AppBroadcaster.instance.sendNewMessageBroadcast(response.message.text ?: "", response.message.header
                        ?: "", response.message.url ?: "")
                val queue = buildChatMessage(response)
                ChatManager.getInstance().storeChatData(queue)
                // The FCM id is saved to chat preferences before triggerConnect runs.
                ChatPrefs.setFcmId(AppPreferences.getInstance().fcmId)
                ChatManager.getInstance().triggerConnect()
                // Falls back to the header when the text is empty. A null header is passed as an
                // empty string.
                ChatManager.getInstance().onChatMessageReceived(
                    (if (!TextUtils.isEmpty(response.message.text)) {
                        response.message.text
                    } else {
                        response.message.header
                    }) ?: ""
                )
            }
        } catch (e: Exception) {
            // Any failure after parsing also lands here, so later chat steps are skipped for this
            // push.
            e.printStackTrace()
        }
    }
}
