/*
 * Holds the server URI and client id used to set up an MQTT client.
 */
package app.mqtt2

data class MqttInitData(
    val serverUri: String,
    val clientId: String
)
