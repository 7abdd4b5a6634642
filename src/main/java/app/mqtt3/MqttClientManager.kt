package app.mqtt3

import android.content.Context
import app.mqtt4.MqttManager
import app.util.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import mqtt2.MqttConnection
import mqtt2.MqttResultCode
import mqtt3.MqttEventListener
import app.mqtt5.MqttChannelConfig
import app.mqtt5.MqttInitData
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Hub for the MQTT client
 */
object MqttClientManager {
    private const val TAG_LOG = "Customer_Mqtt_Log"

    private lateinit var scope: CoroutineScope

    private var mqttHandler: MqttEventListener? = null
    private var mqttClient: MqttConnection? = null

    /**
     * Set by init and passed to MqttManager.init; stays null until init runs.
     */
    private var appContext: Context? = null

    private var connectionConfig: MqttChannelConfig? = null
    private var connectInitiated: Boolean = false

    /**
     * Initialize the MQTT Client
     * @param context Application context
     */
    fun init(context: Context) {
        Logger2.logInfo(TAG_LOG, "init()")
        appContext = context
        scope = CoroutineScope(SupervisorJob())
    }

    /**
     * Connects mqtt client
     * @param mqttConnectionConfig Connection information
     * @param mqttConnectionHandler Connetion handler
     */
    fun connect(
        mqttConnectionConfig: MqttChannelConfig?,
        mqttConnectionHandler: MqttEventListener
    ) {
        // Config and handler are stored before validation, so a null config still replaces the
        // previous ones and the caller gets no callback.
        connectionConfig = mqttConnectionConfig
        mqttHandler = mqttConnectionHandler

        if (mqttConnectionConfig == null) {
            return
        }

        // Rebuilds the client from host, clientId and port; a blank host or clientId fails with
        // INVALID_PARAMS before credentials are checked.
        if (!connectWithConfig(mqttConnectionConfig)) {
            mqttHandler?.onError(MqttResultCode.INVALID_PARAMS, "Connection failed invalid params")
            return
        }

        // Set before the credential check, so it stays true even when credentials are rejected
        // below.
        connectInitiated = true

        val username = mqttConnectionConfig.primaryBroker?.uid
        val password = mqttConnectionConfig.primaryBroker?.code

        // Missing or blank uid or code aborts with INVALID_PARAMS, after connectWithConfig has
        // already replaced mqttClient.
        if (username == null || username.isBlank()
            || password == null || password.isBlank()
        ) {
            mqttHandler?.onError(MqttResultCode.INVALID_PARAMS, "Connection failed invalid params")
            return
        }

        // Logs each event, then forwards it; mqttHandler is read at call time, so a later connect
        // sends events to the newer handler.
        val mqttConnectionCallback = object : MqttEventListener {

            override fun onConnectionChanged(isConnected: Boolean?) {
                Logger2.logInfo(TAG_LOG, "connectionCompleted() called with: isConnected = $isConnected")
                // The topic is subscribed before the caller hears of the connection; success
                // arrives through onError as CONNECTION_TRUE, then onConnectionChanged.
                if (isConnected == true) {
                    subscribeConfiguredTopic()
                    mqttHandler?.onError(
                        status = MqttResultCode.CONNECTION_TRUE,
                        message = "Connection completed!"
                    )
                } else {
                    mqttHandler?.onError(
                        status = MqttResultCode.CONNECTION_FALSE,
                        message = "Connection failed!! Please try again"
                    )
                }

                mqttHandler?.onConnectionChanged(isConnected = isConnected)
            }

            override fun connectionLost(cause: Throwable?) {
                Logger2.logInfo(TAG_LOG, "connectionLost() called with: cause = $cause")
                mqttHandler?.connectionLost(cause)
            }

            override fun onError(status: MqttResultCode, message: String?) {
                Logger2.logInfo(
                    TAG_LOG,
                    "onConnectionMessage() called with: status = $status, message = $message"
                )
                mqttHandler?.onError(status = status, message = message)
            }

            override fun onMessageArrived(topic: String?, message: MqttMessage?, timeStamp: Long) {
                Logger2.logInfo(
                    TAG_LOG,
                    "messageArrived() called with: topic = $topic, messagePayload = $message, timeStamp = $timeStamp"
                )
                mqttHandler?.onMessageArrived(topic, message, timeStamp)
            }

            override fun onTokensDelivered(tokens: Array<out String>?, isComplete: Boolean) {
                Logger2.logInfo(
                    TAG_LOG,
                    "deliveryComplete() called with: tokens = ${tokens}, isComplete = $isComplete"
                )
                mqttHandler?.onTokensDelivered(tokens = tokens, isComplete = isComplete)
            }
        }
        // Credentials and callback go through connect; if no client was obtained, nothing happens
        // and no callback fires.
        mqttClient?.connect(username, password, mqttConnectionCallback)
    }

    /**
     * Disconnects mqtt client
     */
    fun disconnect2() {
        Logger2.logInfo(TAG_LOG, "disconnect()")
        mqttClient?.disconnect()
    }

    /**
     * Build and configure the connection of the Mqtt Client using the parameters from [mqttConnectionConfig]
     * @param mqttConnectionConfig an instance of [MqttChannelConfig] which holds the url, clientId and port necessary to build the connection
     * @return [Boolean] data type which tells whether the url and clientId are present
     */
    private fun connectWithConfig(mqttConnectionConfig: MqttChannelConfig): Boolean {
        val url: String? = mqttConnectionConfig.primaryBroker?.host
        val clientId: String? = mqttConnectionConfig.primaryBroker?.clientId
        val port: Int? = mqttConnectionConfig.primaryBroker?.port

        if (url == null || url.isBlank()
            || clientId == null || clientId.isBlank()
        ) {
            return false
        }

        val mqttInitData = MqttInitData(buildServerUrl(url, port), clientId)
        MqttManager.init(mqttInitData, appContext)
        mqttClient = MqttManager.client

        return true
    }

    /**
     * Subscribe to configured topic
     */
    private fun subscribeConfiguredTopic() {
        // Without a connected client the subscription is skipped and CLIENT_NOT_CONNECTED is
        // reported.
        if (mqttClient == null || mqttClient?.isConnected() == false) {
            mqttHandler?.onError(MqttResultCode.CLIENT_NOT_CONNECTED, "Client not connected")
            return
        }

        // The topic comes from the config stored by the latest connect call.
        val topic = connectionConfig?.primaryBroker?.subTopic
        if (topic == null || topic.isBlank()) {
            mqttHandler?.onError(MqttResultCode.INVALID_PARAMS, "Connection failed invalid params")
            return
        }

        mqttClient?.subscribe(topic)
    }

    /**
     * Build the url of the mqtt server with [url] and [port]
     * @param url the url of the mqtt server
     * @param port port of the mqtt server
     */
    private fun buildServerUrl(url: String?, port: Int?): String {
        Logger2.logInfo(TAG_LOG, "getServerUrl() called with: url = $url, port = $port")
        return "ssl://$url:${port ?: 443}"
    }
}
