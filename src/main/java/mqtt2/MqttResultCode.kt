/*
 * Lists MQTT operation outcomes: connection states, invalid parameters, a missing connection and
 * exception kinds.
 */
package mqtt2

enum class MqttResultCode {
    DEFAULT,
    INVALID_PARAMS,
    CONNECTION_TRUE,
    CONNECTION_FALSE,
    CLIENT_NOT_CONNECTED,
    PAYLOAD_EXCEPTION,
    CONNECTION_EXCEPTION,
    MQTT_EXCEPTION,
}
