/*
 * Outcome codes passed to MqttListener.onResult together with a message string.
 */
package app.chat2

enum class ResultCode {
    DEFAULT,
    INVALID_PARAMS,
    CONNECTION_TRUE,
    CONNECTION_FALSE,
    CLIENT_NOT_CONNECTED,
    PAYLOAD_EXCEPTION,
    CONNECTION_EXCEPTION,
    MQTT_EXCEPTION
}
