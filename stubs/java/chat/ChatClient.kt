/* Stand-in for the chat vendor SDK's client (not served): the called members only. A plain client with no chat
 * server behind it: init2 brings it up, publishMessage2 keeps what it was handed while up, deleteAllChatMessages2
 * drops that, disconnect takes it down. */
package chat

import android.content.Context
import app.chat2.ChatTemplate

object ChatClient {
    private var logEnabled = false
    private val messages = mutableListOf<ChatTemplate>()

    @Volatile
    var isConnected: Boolean = false
        private set

    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @Suppress("UNUSED_PARAMETER")
    fun init2(context: Context) {
        isConnected = true
    }

    @Synchronized
    fun publishMessage2(message: ChatTemplate) {
        if (isConnected) {
            messages.add(message)
        }
    }

    @Synchronized
    fun deleteAllChatMessages2() {
        messages.clear()
    }

    fun disconnect() {
        isConnected = false
    }
}
