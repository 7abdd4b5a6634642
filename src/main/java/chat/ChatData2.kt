/*
 * Holds one chat payload parsed from JSON by Gson, with each property bound to a snake_case key.
 * The JSON key type fills contentType and receiver fills senderPush.
 */
package chat

import com.google.gson.annotations.SerializedName

/**
 * Every string defaults to empty but is typed nullable, so callers must still handle null; sender
 * and senderPush default to fresh SenderEntity instances.
 */
data class ChatData2(
    @SerializedName("text")
    val text: String? = "",
    @SerializedName("header")
    val header: String? = "",
    @SerializedName("host")
    val host: String? = "",
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("code")
    val code: String? = "",
    @SerializedName("pub_topic")
    val pubTopic: String? = "",
    @SerializedName("sub_topic")
    val subTopic: String? = "",
    @SerializedName("channel_id")
    val channelId: String? = "",
    @SerializedName("client_id")
    val clientId: String? = "",
    @SerializedName("type")
    val contentType: String? = "",
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("sender")
    val sender: SenderEntity = SenderEntity(),
    @SerializedName("receiver")
    val senderPush: SenderEntity = SenderEntity()
) {
    /**
     * Builds the text by concatenation, so null fields print as null, and sender and senderPush
     * print through their own toString.
     */
    override fun toString(): String =
        "ChatData(text=" + text + ", header=" + header + ", host=" + host + ", uid=" + uid + ", code=" + code +
            ", pubTopic=" + pubTopic + ", subTopic=" + subTopic + ", channelId=" + channelId +
            ", clientId=" + clientId + ", contentType=" + contentType + ", url=" + url +
            ", sender=" + sender + ", senderPush=" + senderPush + ")"
}
