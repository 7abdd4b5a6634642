/*
 * Chat message model mapped by Gson through the JSON keys in its SerializedName annotations; each
 * field has an empty default, so Message() needs no arguments.
 */
package com.ixtatix.chat.chatfeature.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key receiver fills the sender property; header alone is nullable, and only contentType
 * and url are var.
 */
data class Message(
    @SerializedName("text")
    val text: String = "",
    @SerializedName("header")
    val header: String? =  "",
    @SerializedName("host")
    val host: String = "",
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("code")
    val code: String = "",
    @SerializedName("pub_topic")
    val pubTopic: String = "",
    @SerializedName("sub_topic")
    val subTopic: String = "",
    @SerializedName("channel_id")
    val channelId: String = "",
    @SerializedName("client_id")
    val clientId: String = "",
    @SerializedName("type")
    var contentType: String = "",
    @SerializedName("url")
    var url: String = "",
    @SerializedName("receiver")
    val sender: Sender = Sender()
)
