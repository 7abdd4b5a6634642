/*
 * Callback contract for MqttImplementation: connection loss and changes, arriving messages with
 * receive time, errors as MqttResultCode, and delivered tokens' topics.
 */
package mqtt3

import mqtt2.MqttResultCode
import org.eclipse.paho.client.mqttv3.MqttMessage

interface MqttEventListener {

    fun connectionLost(throwable: Throwable?)
    fun onMessageArrived(topic: String?, message: MqttMessage?, msgArrivedTime: Long)
    fun onError(status: MqttResultCode, message: String?)
    fun onConnectionChanged(isConnected: Boolean?)

    fun onTokensDelivered(tokens: Array<out String>?, isComplete: Boolean)
}
