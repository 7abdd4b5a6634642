/*
 * Wraps a blocking Paho MqttClient with in-memory persistence behind SocketConnection and reports
 * events to one MqttListener. publishWithCallback stores the listener and connects on an IO
 * coroutine. The connecting flag stops overlapping attempts and is cleared by connectComplete,
 * connectionLost or a connect MqttException. publish2 and subscribe need a connected client and
 * report CLIENT_NOT_CONNECTED or MQTT_EXCEPTION through onMessageArrived. closeConnection nulls
 * the client, and because createClient runs only in init, that instance cannot connect again.
 */
package app.mqtt

import app.chat2.ResultCode
import app.mqtt2.MqttListener
import connection.SocketConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttToken
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import util.DebugLogger
import util.logging.ExceptionLogger
import java.util.concurrent.atomic.AtomicBoolean

class MqttImplementation(serverUri: String, private val clientId: String) : MqttCallbackExtended,
    SocketConnection {

    /**
     * Used both as the single entry in the connect options' server list and in log lines.
     */
    private val serverUri: String
    /**
     * Null when construction failed or after closeConnection; every use checks for that.
     */
    private var client: MqttClient? = null
    /**
     * Set only by publishWithCallback; before that, publish and subscribe failures are reported to
     * nobody.
     */
    private var callback: MqttListener? = null
    private val logTag = "MQTT_LOG"
    private val notConnectedMessage: String = "Client is not connected"
    /**
     * True from a successful compareAndSet until a connect completes, the connection is lost or
     * connect throws MqttException.
     */
    private val connecting = AtomicBoolean(false)

    init {
        this.serverUri = serverUri
        createClient(serverUri, clientId)
    }

    /**
     * Any exception from the constructor, such as a malformed server URI, is logged and swallowed,
     * leaving client null.
     */
    private fun createClient(s: String, s1: String) {
        try {
            client = MqttClient(s, s1, MemoryPersistence())
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    override fun publish2(topic: String, msg: String?) {
        DebugLogger.log(logTag, "Mqtt publish(Send Message) , topic : $topic")
        if (client == null || !client!!.isConnected) {
            callback?.onMessageArrived(ResultCode.CLIENT_NOT_CONNECTED, notConnectedMessage)
            return
        }

        try {
            val message = MqttMessage()
            // A null msg becomes an empty payload, and the text is encoded as UTF-8.
            message.payload = msg.orEmpty().toByteArray()
            message.id = 109
            // QoS 1 asks the broker for at-least-once delivery, and the message is not retained
            // for later subscribers.
            message.qos = 1
            message.isRetained = false
            client?.publish(topic, message)
        } catch (e: MqttException) {
            callback?.onMessageArrived(ResultCode.MQTT_EXCEPTION, e.message)
            DebugLogger.log(logTag, "Mqtt Publish: exception -> ${e.message}")
            ExceptionLogger.logException(e)
        }
    }

    /**
     * Each call replaces the listener. A call made while an attempt is still in progress starts
     * no second attempt.
     */
    override fun publishWithCallback(userName: String, password: String?, MqttListener: MqttListener?) {
        callback = MqttListener
        val mpOpt = MqttConnectOptions()
        mpOpt.userName = userName
        // A null password becomes an empty char array.
        val pTmp = password.orEmpty().toCharArray()
        mpOpt.password = pTmp
        // With automatic reconnect on, later reconnects also arrive through connectComplete with
        // reconnect set to true.
        mpOpt.isAutomaticReconnect = true
        mpOpt.serverURIs = arrayOf(serverUri)
        mpOpt.keepAliveInterval = 60

        // Without a clean session, the broker keeps this client id's subscriptions and queued QoS
        // 1 messages across reconnects.
        mpOpt.isCleanSession = false
        mpOpt.mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1

        // The callback is set before connecting so that connectComplete and connectionLost reach
        // this object.
        client?.setCallback(this)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                DebugLogger.log(
                    logTag, "Initiate Mqtt connection, serverUri - " + serverUri + " , isConnected - ${client?.isConnected}, clientid : $clientId , isConnecting : $connecting")
                // Only one connection attempt may run at a time
                val c = client
                // If two calls arrive while disconnected, the first flips the flag from false to
                // true and connects; the second sees true and skips.
                if (c != null && !c.isConnected && connecting.compareAndSet(false, true)) {
                    c.connect(mpOpt)
                }
            } catch (e: MqttException) {
                // Clearing the flag lets a later publishWithCallback try again.
                resetConnecting()
                DebugLogger.log(logTag, "Mqtt connection: exception -> ${e.fillInStackTrace()}")
                callback?.onMessageArrived(ResultCode.MQTT_EXCEPTION, "${e.fillInStackTrace()}")
                e.printStackTrace()
            }
            DebugLogger.log(
                logTag, "Mqtt connection status - ${client?.isConnected} \n---------- \n")
        }

    }

    override fun closeConnection() {
        DebugLogger.log(logTag, "Connection Close initiated")
        try {
            client?.let {
                if (it.isConnected) {
                    try {
                        it.disconnect()
                    } catch (e: MqttException) {
                        DebugLogger.log(logTag, "closeConnection : exception -> ${e.message}")
                        // If a clean disconnect fails, the client is disconnected forcibly before
                        // close.
                        it.disconnectForcibly()
                    }
                }
            }
            // If close throws, the exception is logged and client keeps its old reference.
            client?.close()
            client = null
            DebugLogger.log(logTag, "Connection Closed")
        } catch (e: MqttException) {
            DebugLogger.log(logTag, "closeConnection : exception -> ${e.message}")
        }
    }

    override fun connectComplete(reconnect: Boolean, serverURI: String) {
        // The flag is cleared before notifying, so the listener may start a new attempt at once.
        resetConnecting()
        callback?.onConnectionChanged(client?.isConnected)
        DebugLogger.log(
            logTag, "Connection completed 2: " + serverURI + " from bool: " + reconnect + " , isConnected : ${client?.isConnected}" + " , isConecting : $connecting")
    }

    override fun connectionLost(e: Throwable?) {
        // Clearing the flag here lets a manual connect run again while automatic reconnect is
        // pending.
        resetConnecting()
        callback?.connectionLost(e)
        DebugLogger.log(logTag, "Connection lost 2 $e")
    }

    override fun deliveryComplete(token: IMqttDeliveryToken?) {
        // The token must be a non-null MqttToken, or the cast throws.
        val t = token as MqttToken
        val m = t.internalTok
        // The action callback set on the internal token only logs success or failure.
        m.setActionCallback(object : IMqttActionListener {
            override fun onSuccess(token: IMqttToken?) {
                DebugLogger.log(logTag, "Delivery onSuccess 2 : " + token + "\n-------------\n")
            }

            override fun onFailure(token: IMqttToken?, e: Throwable?) {
                DebugLogger.log(logTag, "Delivery onFailure 2 : " + token + "\n-------------\n")
            }
        })
        // The listener receives the delivered topics and whether the internal token has completed.
        callback?.onTokensReceived(m.topics, m.isComplete)
        DebugLogger.log(
            logTag,
            "Delivery Completed 2 : " + m + " ,\n InternalTok message ID: " + m.messageID + " \n InternalTok message : " + m.message + " \n Token Message : " + token.message
        )


    }

    override val isConnected: Boolean
        get() = try {
            // False when the client was never created or has been closed.
            client != null && client?.isConnected ?: false
        } catch (e: MqttException) {
            DebugLogger.log(logTag, "Mqtt isConnected: exception -> ${e.printStackTrace()}")
            false
        }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        // The payload is decoded as UTF-8 and passed on with the arrival time in milliseconds; a
        // null message gives a null text.
        val msg = message?.payload?.toString(Charsets.UTF_8)
        callback?.onDeliveryReport(topic, msg, System.currentTimeMillis())
        DebugLogger.log(logTag, "Receive message 2: $msg from topic: $topic")
    }

    override fun subscribe(topic: String) {
        DebugLogger.log(logTag, "Mqtt subscribe -> subscriptionTopic - $topic")
        if (client == null || !client!!.isConnected) {
            callback?.onMessageArrived(ResultCode.CLIENT_NOT_CONNECTED, notConnectedMessage)
            return
        }
        try {
            // Subscribes at QoS 1, the same level publish2 uses.
            client?.subscribe(topic,1)
        } catch (e: MqttException) {
            DebugLogger.log(logTag, "Mqtt subscribe: exception -> ${e.message}")
            callback?.onMessageArrived(ResultCode.MQTT_EXCEPTION, e.message)
            ExceptionLogger.logException(e)
        }
    }

    private fun resetConnecting() {
        connecting.set(false)
    }
}
