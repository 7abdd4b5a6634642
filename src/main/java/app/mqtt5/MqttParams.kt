/*
 * Gson model of connection settings: subscribe and publish QoS levels, connect timeout,
 * keep-alive, clean-session and auto-reconnect flags, and a retry count. Every field is nullable
 * and null by default.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

data class MqttParams(
    @SerializedName("sub_qos")
    val subQos: Int? = null,
    @SerializedName("pub_qos")
    val pubQos: Int? = null,
    @SerializedName("connect_timeout")
    val connectTimeout: Int? = null,
    @SerializedName("keep_alive")
    val keepAlive: Int? = null,
    @SerializedName("clean_session")
    val cleanSession: Boolean? = null,
    @SerializedName("auto_reconnect")
    val autoReconnect: Boolean? = null,
    @SerializedName("connection_retry_count")
    val connectionRetryCount: Int? = null
)
