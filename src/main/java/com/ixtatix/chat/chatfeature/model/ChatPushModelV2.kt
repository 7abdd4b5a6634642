package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

/**
 * A chat push: the message under the JSON key "message"; a missing key keeps an empty Message.
 */
data class ChatPushModelV2(
    @SerializedName("message")
    val message: Message = Message()
)
