/*
 * Plain holder pairing a server URI with a client id; both are required and non-null.
 */
package app.mqtt5

data class MqttInitData(
    val serverUri: String,
    val clientId: String
)
