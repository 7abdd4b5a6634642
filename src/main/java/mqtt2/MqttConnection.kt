/*
 * Declares an MQTT client: connection check, topic subscription, credentialed connect with an
 * event listener, and disconnect.
 */
package mqtt2

import mqtt3.MqttEventListener

interface MqttConnection {
    fun isConnected(): Boolean
    fun subscribe(topic: String)
    fun connect(userName: String, password: String, listener: MqttEventListener)
    fun disconnect()
}
