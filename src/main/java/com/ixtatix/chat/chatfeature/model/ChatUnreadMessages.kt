package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

/**
 * The chat messages not read yet, stored as JSON in the chat preferences.
 */
class ChatUnreadMessages {
    @SerializedName("unread_messages")
    var unreadMessages: ArrayList<String> = ArrayList()
}
