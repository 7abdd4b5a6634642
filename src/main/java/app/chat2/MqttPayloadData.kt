/*
 * Gson model of an MQTT message body, which is passed to MqttListener.onPayload. The JSON key
 * "type" fills contentType, and the nested sender object parses into EntityData. Every field is
 * nullable except timestamp, a primitive Long.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class MqttPayloadData(

        @SerializedName("sender")
        val sender: EntityData?,

        @SerializedName("template_id")
        val templateId: String?,

        @SerializedName("state")
        val state: String?,

        @SerializedName("message_id")
        val messageId: String?,

        @SerializedName("channel_id")
        val channelId: String?,

        @SerializedName("client_id")
        val clientId: String?,

        @SerializedName("message")
        val message: String?,

        @SerializedName("header")
        val header: String?,

        @SerializedName("timestamp")
        val timestamp: Long,

        @SerializedName("type")
        val contentType: String?,

        @SerializedName("url")
        val url: String?
)
