/*
 * Gson model of the secondary broker, with the same JSON shape as PrimaryBroker, field for field.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

/**
 * As in PrimaryBroker, port defaults to 0 while every other field defaults to null.
 */
data class SecondaryBroker(
    @SerializedName("host")
    val host: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("port")
    val port: Int? = 0,
    @SerializedName("client_id")
    val clientId: String? = null,
    @SerializedName("pub_topic")
    val pubTopic: String? = null,
    @SerializedName("sub_topic")
    val subTopic: String? = null
)
