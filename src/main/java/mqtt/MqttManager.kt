/*
 * Wraps MQTT init data and creates the MqttImplementation socket client lazily, once, on the first
 * getClient call.
 */
package mqtt

import app.mqtt.MqttImplementation
import app.mqtt2.MqttInitData
import connection.SocketConnection

class MqttManager(mqttInitData: MqttInitData) {

    private val connection: SocketConnection by lazy {
        MqttImplementation(mqttInitData.serverUri,mqttInitData.clientId)
    }

    fun getClient(): SocketConnection = connection
}
