/*
 * Builds the MQTT connection lazily from the init data's server URI and client id on the first
 * getClient call, then returns that same instance.
 */
package app.mqtt4

import mqtt2.MqttConnection
import mqtt3.MqttImplementation
import app.mqtt5.MqttInitData

class MqttClientHolder(mqttInitData: MqttInitData) {
    private val mqttClient: MqttConnection by lazy {
        MqttImplementation(mqttInitData.serverUri, mqttInitData.clientId)
    }

    fun getClient(): MqttConnection = mqttClient
}
