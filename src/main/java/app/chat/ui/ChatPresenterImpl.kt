/*
 * Publishes outgoing messages on an IO coroutine while the messaging client is connected;
 * otherwise it shows a failure text on the view.
 */
package app.chat.ui

import app.chat.MessagingClient
import app.chat2.ChatTemplate
import app.chat2.MessageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChatPresenterImpl : ChatPresenter {

    /**
     * Must be set through onResult before a send while disconnected, or the lateinit read throws.
     */
    private lateinit var chatView: ChatView

    override fun sendMessage(
        msg: String, header: String,
        messageId: String,
        voiceUrl: String?,
        bookingIds: MutableList<String>?
    ) {
        when (MessagingClient.isConnected) {
            true -> GlobalScope.launch(Dispatchers.IO) {
               // The template is built in SENDING state, carrying msg, header and messageId.
               val message = ChatTemplate(
                   true, msg, header, MessageState.SENDING, messageId, "new", "", ""
               )
                MessagingClient.publishMessage(message = message)
            }
            else -> chatView.showMessage("Chat is not working right now.Try calling instead")
        }
    }

    override fun onResult(view: ChatView) {
        chatView = view
    }

}
