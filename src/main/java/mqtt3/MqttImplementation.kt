/*
 * Wraps a Paho synchronous MqttClient behind the MqttConnection interface and relays the client's
 * callbacks to a single MqttEventListener. The client is built once in init with in-memory
 * persistence. connect stores the listener, registers this object as the Paho callback and runs
 * the blocking connect on an IO coroutine, with an AtomicBoolean keeping attempts from
 * overlapping. Paho then calls connectComplete, connectionLost, messageArrived and
 * deliveryComplete, which forward to the listener, and some of them update flags on
 * LiveLocationPrefs. subscribe and disconnect act only while the client reports it is connected.
 */
package mqtt3

import app.logging.ExceptionLogger
import app.preferences.LiveLocationPrefs
import app.util.Logger2.logInfo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mqtt2.MqttConnection
import mqtt2.MqttResultCode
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

class MqttImplementation constructor(private val serverUri: String, private val clientId: String) :
    MqttConnection, MqttCallbackExtended {

    /**
     * Stays null if the MqttClient constructor threw. Every use goes through ?., so isConnected
     * then returns false and subscribe reports CLIENT_NOT_CONNECTED.
     */
    private var client: MqttClient? = null
    /**
     * Only one listener is kept, and each connect call replaces the previous one.
     */
    private var callback: MqttEventListener? = null
    /**
     * Set before a connect attempt so only one runs at a time. Cleared by connectComplete,
     * connectionLost and a failed connect.
     */
    private val isConnecting = AtomicBoolean(false)
    private val tag = "MQTT_LOG"
    private val notConnectedMessage = "Client is not connected"
    /**
     * Access to LiveLocationPrefs is deferred until a callback first reads the delegated status
     * property below.
     */
    private val statusLazy = lazy {
        LiveLocationPrefs
    }
    private val status by statusLazy

    init {
        createClient()
    }

    private fun createClient() {
        try {
            // MemoryPersistence keeps in-flight QoS state only in memory, so that state does not
            // survive a process restart even though the session is not clean.
            client = MqttClient(serverUri, clientId, MemoryPersistence())
        } catch (e: Exception) {
            ExceptionLogger().logException(e)
        }
    }

    private fun prepareConnect() {

    }

    override fun connect(userName: String, password: String, listener: MqttEventListener) {

        callback = listener

        prepareConnect()
        // With automatic reconnect, Paho reconnects by itself after a loss and calls
        // connectComplete with reconnect true. Because the session is not clean, the broker keeps
        // subscriptions and queued QoS 1 messages across those reconnects. Keep-alive is 60
        // seconds.
        val connectOptions = MqttConnectOptions().apply {
            this.userName = userName
            this.password = password.toCharArray()
            isAutomaticReconnect = true
            serverURIs = arrayOf(serverUri)
            keepAliveInterval = 60
            isCleanSession = false
            mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
        }

        // The callback is set before connecting so that connectComplete also fires for the first
        // connection.
        client?.setCallback(this@MqttImplementation)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                logInfo(
                    tag, "Initiate Mqtt connection, serverUri - $serverUri , isConnected - ${
                        client?.isConnected
                    }, clientid : $clientId , isConnecting : $isConnecting"
                )
                // When client is null, this comparison is false, so connecting is skipped without
                // an error. compareAndSet lets only one caller through: if two quick connect calls
                // both launch, the first flips false to true and connects, and the second sees
                // true and does nothing.
                if (client?.isConnected == false) {
                    if (isConnecting.compareAndSet(false, true))
                        client?.connect(connectOptions)
                }


            } catch (e: Exception) {
                // Resetting the flag lets a later connect retry. fillInStackTrace returns the same
                // exception, so its toString is the text sent to onError.
                isConnecting.set(false)
                ExceptionLogger().logException(e)
                logInfo(tag, "Mqtt connection: exception -> ${e.fillInStackTrace()}")
                callback?.onError(MqttResultCode.MQTT_EXCEPTION, e.fillInStackTrace().toString())
            }
            logInfo(
                tag,
                "Mqtt connection status - ${client?.isConnected} \n---------- \n"
            )
        }
    }


    override fun connectComplete(reconnect: Boolean, serverURI: String?) {
        // Runs on the first connect and on each automatic reconnect. When client is null, the
        // listener receives null and the prefs flag is set to false.
        isConnecting.set(false)
        callback?.onConnectionChanged(client?.isConnected)
        status.setLiveLocConnected(client?.isConnected ?: false)

        logInfo(
            tag, "Connection completed 2: $serverURI from bool: $reconnect " +
                    ", isConnected : ${client?.isConnected} , isConecting : $isConnecting"
        )
    }

    override fun connectionLost(throwable: Throwable?) {
        // Clearing the flag lets a later manual connect call proceed while Paho's automatic
        // reconnect also runs.
        isConnecting.set(false)
        callback?.connectionLost(throwable)
        logInfo(tag, "Connection lost 2 $throwable")
    }

    override fun deliveryComplete(token: IMqttDeliveryToken) {
        // The token's topics and completion state are passed to the listener; the action callback
        // attached here only logs success or failure.
        val internalTok = (token as MqttToken).internalTok
        internalTok.setActionCallback(object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
                logInfo(
                    tag,
                    "Delivery onSuccess 2 : $asyncActionToken \n-------------\n"
                )
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                logInfo(
                    tag,
                    "Delivery onFailure 2 : $asyncActionToken \n-------------\n"
                )
            }

        })
        callback?.onTokensDelivered(internalTok.topics, internalTok.isComplete)
        logInfo(
            tag, "Delivery Completed 2 : $internalTok ,\n InternalTok message ID: " +
                    "${internalTok.messageID} \n InternalTok message : ${internalTok.message} \n Token" +
                    " Message : ${token.message}"
        )
    }

    override fun disconnect() {
        logInfo(tag, "Mqtt disconnect -> isConnected - ${client?.isConnected == true}")
        // Nothing is sent when not connected or when client is null. An MqttException is logged
        // and is not reported to the listener.
        if (client?.isConnected == true) {
            try {
                client?.disconnect()
            } catch (e: MqttException) {
                e.printStackTrace()
                logInfo(tag, "Mqtt Disconnect: exception -> ${Unit}")
                ExceptionLogger().logException(e)
            }
        }
        logInfo(
            tag,
            "Mqtt connection status ${client?.isConnected}\n -------------\n"
        )
    }

    override fun isConnected(): Boolean {
        // Any exception from the client is logged and treated as not connected.
        return try {
            client?.isConnected == true
        } catch (e: Exception) {
            ExceptionLogger().logException(e)
            false
        }
    }

    override fun messageArrived(topic: String?, message: MqttMessage?) {
        // The listener gets the arrival time in epoch milliseconds, taken locally when the
        // callback runs.
        callback?.onMessageArrived(topic, message, System.currentTimeMillis())
        logInfo(tag, "Receive message 2: $message from topic: $topic")
        status.setLiveLocMessageReceived(true)
    }

    override fun subscribe(topic: String) {
        logInfo(tag, "Mqtt subscribe -> subscriptionTopic - $topic")
        if (client?.isConnected == true) {
            try {
                // QoS 1 delivery is at least once, so the listener may see the same message more
                // than once. The navigation flag is set only if subscribe returns without
                // throwing.
                client?.subscribe(topic, 1)
                status.setNavigationFlag(true)
            } catch (e: MqttException) {
                logInfo(tag, "Mqtt subscribe: exception -> ${e.message}")
                callback?.onError(MqttResultCode.MQTT_EXCEPTION, e.message)
                ExceptionLogger().logException(e)
            }
        } else callback?.onError(MqttResultCode.CLIENT_NOT_CONNECTED, notConnectedMessage)

    }
}
