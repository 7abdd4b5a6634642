/*
 * Maps a chat list item to a view-type code: sent ChatMessage 10, received audio with a URL 14,
 * other received 11, TypingMessage 12, FailedMessage 13, anything else -1.
 */
package messaging2

import app.chat.ui2.FailedMessage
import app.chat.ui2.TypingMessage
import app.chat3.ChatMessage

class MessageRouter(newMessage: Any) {
    val message: Any = newMessage

    fun resolveType(): Int {
        return when (message) {
            is ChatMessage -> {
                // The sender check comes first, so a sent audio message still gets 10.
                if (message.isSender) 10
                else if (message.contentType == "audio" && message.url != null) 14
                else 11
            }
            is TypingMessage -> 12
            is FailedMessage -> 13
            else -> -1
        }
    }
}
