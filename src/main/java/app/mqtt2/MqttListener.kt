/*
 * Callback contract through which an MQTT client reports connection state, incoming data and
 * delivery results to a listener.
 */
package app.mqtt2

import app.chat2.ResultCode

interface MqttListener {
    fun onTokensReceived(tokens: Array<String>?, isComplete: Boolean)
    fun onConnectionChanged(isConnected: Boolean?)
    fun onMessageArrived(resultCode: ResultCode, topic: String?)
    fun connectionLost(cause: Throwable?)
    fun onDeliveryReport(s: String?, encryptedTopic: String?, timeStamp: Long)
}
