package app.chat2

/**
 * MQTT connection request.
 */
data class ChatConnectionRequest(
    val host: String?,
    val uid: String?,
    val code: String?,
    val pub_topic: String?,
    val sub_topic: String?,
    val channel_id: String?,
    val client_id: String?,
    val sender: Sender
)
