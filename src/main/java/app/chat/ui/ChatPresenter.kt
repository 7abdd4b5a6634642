/*
 * Contract for sending one chat message, with the view delivered through onResult.
 */
package app.chat.ui

import callback.ResultCallback

interface ChatPresenter : ResultCallback<ChatView> {
    fun sendMessage(
        msg: String, header: String,
        messageId: String,
        voiceUrl: String?,
        bookingIds: MutableList<String>?
    )
}
