/*
 * Declares a topic-based messaging connection: subscribe, publish with or without a listener,
 * check connection state, and close.
 */
package connection

import app.mqtt2.MqttListener

interface SocketConnection {
    fun subscribe(topic: String)

    fun publish2(topic: String, message: String?)

    fun publishWithCallback(topic: String, message: String?, callback: MqttListener?)

    val isConnected: Boolean

    fun closeConnection()
}
