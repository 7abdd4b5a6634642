/*
 * Gson model of the primary broker's host, port, client id, pub and sub topics, uid and code.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

/**
 * Port defaults to 0 rather than null; every other field defaults to null.
 */
data class PrimaryBroker(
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
