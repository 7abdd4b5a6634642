/*
 * Receives MQTT client events: token arrays, parsed payloads per topic, ResultCode outcomes and
 * lost connections.
 */
package app.chat2

/**
 * MQTT event listener.
 */
interface MqttListener {
    fun onTokens(tokens: Array<String>, isComplete: Boolean)
    fun onPayload(topic: String, payload: MqttPayloadData?, timestamp: Long)
    fun onResult(resultCode: ResultCode, message: String)
    fun connectionLost(cause: Throwable?)
}
