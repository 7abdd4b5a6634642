/*
 * Keeps one chat connection through MessagingClient. connect stores the chat data in the companion
 * and opens the channel. The listener passes incoming payload text to ChatManager. A refused
 * connection or MQTT exception posts message 1 to a main-looper handler, which reconnects after
 * two seconds, up to five times. disconnect cancels any queued retry, clears the shared data and
 * preferences, and closes the SDK on an IO coroutine.
 */
package app.chat4

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.chat.MessagingClient
import app.chat2.ChatConnectionRequest
import app.chat2.ChatTemplate
import app.chat2.MqttListener
import app.chat2.MqttPayloadData
import app.chat2.ResultCode
import app.chat2.Sender
import app.chat2.MessageState
import chat.ChatData2
import chat.ChatManager
import ids.SdkManager2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatConnection {
    /**
     * Counts reconnect attempts and is reset only by disconnect, so repeated connect calls share
     * the same limit of five.
     */
    var retryCount = 0
    private val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> checkChannelRetry()
                }
            }

            // With retryCount at 4, it becomes 5 and one more connect is made. Any later refusal
            // finds 5 and only logs, so at most five retries follow the first attempt.
            fun checkChannelRetry() {
                when {
                    retryCount < 5 -> {
                        retryCount=retryCount+1
                        getChatChannel2()
                    }
                    retryCount >= 5 -> Log.d(TAG,"Channel not available")
                }
            }
        }

    fun connect(chatDataModel: ChatData2, context: Context) {
        Log.d(TAG,"connectAcmeChat() called with: chatDataModel = $chatDataModel")
        // chatData lives in the companion, so it is shared across instances, and disconnect
        // clears it.
        chatData = chatDataModel
        // The client is set up with the application context before the first connect, which needs
        // chatData already stored.
        MessagingClient.setLogEnabled(SdkManager2.isEnabled)
        MessagingClient.init(context.applicationContext)
        getChatChannel2()
    }

    fun disconnect() {
        // Dropping queued what=1 messages stops a pending retry from reconnecting after
        // disconnect.
        handler.removeMessages(1)
        chatData = null
        ChatPrefs.clearAll2()
        closeChatSdk()
        retryCount = 0
    }

    fun sendUserMessage(
        message: String,
        header: String,
        messageId: String,
        context: Context,
        isRetry: Boolean
    ) {
        if (MessagingClient.isConnected) {
            // The publish runs on an IO coroutine. When the client is not connected, the message
            // is dropped without any callback.
            GlobalScope.launch(Dispatchers.IO) {
                val chatTemplate = ChatTemplate(
                    true,
                    message,
                    header,
                    MessageState.SENDING,
                    messageId,
                    "new",
                    "",""
                )
                MessagingClient.publishMessage(chatTemplate)
            }
        }
    }

    private fun closeChatSdk() {
        // Both calls run in one coroutine, so stored messages are deleted before the client
        // disconnects.
        GlobalScope.launch(Dispatchers.IO) {
            MessagingClient.deleteAllChatMessages()
            MessagingClient.disconnect()
        }
    }

    private fun getChatChannel2() {
        Log.d(TAG,"getChatChannel() called")
        // Without chatData (never connected, or after disconnect), no request is made, so a late
        // retry does nothing.
        val data = chatData ?: return
        val request = ChatConnectionRequest(data.host, data.uid, data.code, data.pubTopic, data.subTopic,
            data.channelId, data.clientId, Sender(data.sender.entityType, data.sender.entityValue))
        MessagingClient.connect(request, listener)
    }

    /** A customer's message arriving on the channel is kept and notified; a refused connection is tried again. */
    private val listener = object : MqttListener {
        override fun onTokens(tokens: Array<String>, isComplete: Boolean) {}
        override fun onPayload(topic: String, payload: MqttPayloadData?, timestamp: Long) {
            // The header is used when the message is null or empty. For example, message "" with
            // header "Hi" forwards "Hi"; if both are empty, nothing is forwarded.
            val text = if (payload?.message.isNullOrEmpty()) payload?.header else payload?.message
            if (!text.isNullOrEmpty()) ChatManager.getInstance().onChatMessageReceived(text)
        }
        override fun onResult(resultCode: ResultCode, message: String) {
            // Only these two codes schedule a retry, 2000 ms later; all other results are ignored.
            if (resultCode == ResultCode.CONNECTION_FALSE || resultCode == ResultCode.MQTT_EXCEPTION) handler.sendEmptyMessageDelayed(1, 2000L)
        }
        override fun connectionLost(cause: Throwable?) {}
    }

    fun onPause() {

    }

    val isChatAvailable: Boolean
        get() = MessagingClient.isConnected

    fun  onStop() {
    }

    fun onDestroy() {
    }

    companion object {
       private const val TAG = "inConnectionUtils"
        private var chatData: ChatData2? = null
        private val Instance: Lazy<ChatConnection> =
            lazy { ChatConnection() }

        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same single instance.
         */
        val instance: ChatConnection by Instance
    }
}
