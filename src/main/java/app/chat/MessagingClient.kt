/*
 * Singleton that ties an MQTT chat connection to a local message store: init builds a coroutine
 * scope and a ChatRepository, connect starts an MQTT session and relays its events to an
 * MqttListener, and the publish, history and save calls work against the stored request and
 * repository. The last ChatConnectionRequest and callback passed to connect are held in fields,
 * and later publish, subscribe and received-message saves read them. Calls are expected in the
 * order init, connect, then publish or history. checkInitialized only logs when init was skipped,
 * and the nullable repository and client turn later calls into no-ops rather than failures.
 */
package app.chat

import android.content.Context
import android.util.Log
import app.chat3.ChatMessage
import app.chat3.ChatRepository
import app.chat2.ChatConnectionRequest
import app.chat2.ChatTemplate
import app.chat2.EntityData
import app.chat2.MessageState
import app.chat2.MqttListener
import app.chat2.MqttPayloadData
import app.chat2.ResultCode
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lorvinor.chatsdk.database.ChatDatabase
import connection.SocketConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import mqtt.MqttSessionManager
import app.mqtt2.MqttInitData
import util.DebugLogger
import util.SslUrlBuilder
import java.util.UUID

object MessagingClient {

    /**
     * Set only by init and read by checkInitialized, which logs but does not stop the call.
     */
    private var isInitialized = false
    private val logTag = "MessagingClient_LOG"

    fun init(appContext: Context) {

        DebugLogger.log(logTag, "init()")

        // A second init call replaces the context, scope and repository; a scope created earlier
        // is not cancelled here.
        this.appContext = appContext

        // SupervisorJob keeps one failed launch, such as a received-message save, from cancelling
        // the scope's other coroutines.
        this.coroutineScope = CoroutineScope(SupervisorJob())

        // Both context and scope were just assigned, so the repository is created every time, with
        // its database tied to this scope.
        this.appContext?.let { context ->
            coroutineScope?.let { scope ->
                chatRepository = ChatRepository(ChatDatabase.getDatabase(context, scope))
            }
        }

        isInitialized = true
    }

    /**
     * Assigned from MqttSessionManager.client in initMqtt and cleared by disconnect; while it is
     * null, isConnected is false and publish and subscribe report CLIENT_NOT_CONNECTED.
     */
    private var mqttClient : SocketConnection? = null
    /**
     * Replaced on each connect; the listener handlers below read this field, so events from an
     * earlier session reach the newest callback.
     */
    private var callback : MqttListener? = null
    private var coroutineScope : CoroutineScope? = null

    private var chatRepository : ChatRepository? = null

    private var appContext : Context? = null
    /**
     * Holds the last request passed to connect, even a null one or one that failed validation;
     * buildPayload, hasValidConfig, subscribeToChannel and received-message saving all read it.
     */
    private var request: ChatConnectionRequest? = null

    val isConnected: Boolean
        get() = mqttClient?.isConnected == true

    private var connectRequested = false

    /**
     * With a null request, the request and callback fields are still overwritten, but no session
     * starts and the callback gets no result.
     */
    fun connect(request: ChatConnectionRequest?, callback: MqttListener?) {

        checkInitialized("Connect()")

        this.request = request
        this.callback = callback

        if (request != null) {
            // initMqtt starts the session before uid and code are checked, so a request with a
            // blank uid or code still starts one.
            val mqttSetup = initMqtt(request)
            DebugLogger.log(logTag,"connectMqtt")

            if(mqttSetup){

                this.connectRequested = true

                val user = request.uid
                val token = request.code

                // A blank uid or code ends here with INVALID_PARAMS, the same code reported when
                // host or client_id is missing.
                if (user.isNullOrBlank() || token.isNullOrBlank()) {
                    callback?.onResult(ResultCode.INVALID_PARAMS, "Connection failed : Invalid params")
                } else {
                    // The anonymous listener translates session events for the stored callback: a
                    // true connection triggers the subscription, and each delivered message is
                    // parsed, stored and forwarded.
                    mqttClient?.publishWithCallback(user, token, object : app.mqtt2.MqttListener {

                        override fun onTokensReceived(tokens: Array<String>?, isComplete: Boolean) {
                            DebugLogger.log(logTag,"deliveryComplete-$isComplete")
                            // Null tokens become an empty array, so the callback always receives a
                            // non-null array.
                            MessagingClient.callback?.onTokens(tokens ?: emptyArray(),isComplete)
                        }

                        override fun onConnectionChanged(isConnected: Boolean?) {
                            DebugLogger.log(logTag,"connection completed- $isConnected")
                            if(isConnected == true){
                                MessagingClient.callback?.onResult(ResultCode.CONNECTION_TRUE,"connection completed")
                                // The subscription to sub_topic is attempted only after the
                                // session reports a true connection.
                                subscribeToChannel()
                            } else {
                                MessagingClient.callback?.onResult(ResultCode.CONNECTION_FALSE,"connection is false Please try again")
                            }
                        }

                        override fun connectionLost(cause: Throwable?) {
                            DebugLogger.log(logTag,"connectionLost")
                            MessagingClient.callback?.connectionLost(cause)
                        }

                        override fun onDeliveryReport(sessionId: String?, message: String?, status: Long) {

                            // data stays null for a blank message or a JSON syntax error, and
                            // onPayload below is still called with that null.
                            var data: MqttPayloadData? = null

                            if (!message.isNullOrBlank()) {
                                try {
                                    data = Gson().fromJson(message, MqttPayloadData::class.java)
                                } catch (e: JsonSyntaxException) {
                                    MessagingClient.callback?.onResult(ResultCode.PAYLOAD_EXCEPTION, e.message.orEmpty())
                                }

                                data?.let {
                                    // The save runs on the client's scope and is not awaited, so
                                    // onPayload can fire before the row is stored. The status
                                    // value is stored as createdAt, and the topic and channel ids
                                    // come from the current request, not from the payload.
                                    coroutineScope?.launch {
                                        saveMessage(
                                            ChatMessage(
                                                messageId = null, message = it.message, header = it.header,
                                                subTopicId = MessagingClient.request?.sub_topic,
                                                pubTopicId = MessagingClient.request?.pub_topic,
                                                channelId = MessagingClient.request?.channel_id,
                                                carCategory = null, isSender = false,
                                                status = MessageState.RECEIVED,
                                                createdAt = status, templateId = it.templateId, state = it.state,
                                                contentType = it.contentType, url = it.url
                                            )
                                        )
                                    }
                                }
                            }
                            DebugLogger.log(logTag,"messageArrived")
                            MessagingClient.callback?.onPayload(sessionId.orEmpty(), data, status)

                        }

                        // Status reports go to the callback passed to connect()
                        override fun onMessageArrived(status: ResultCode, message: String?) {
                            // Unlike the other handlers, this reads the captured connect parameter
                            // rather than MessagingClient.callback, so a later connect call does
                            // not redirect it.
                            callback?.onResult(status, message.orEmpty())
                        }
                    })
                }

            } else {
                // Reached when host or client_id is blank; no session is started in this case.
                callback?.onResult(ResultCode.INVALID_PARAMS, "Connection failed : Invalid params")
            }
        }
    }

    /**
     * Closes the connection, resets MqttSessionManager and drops the client reference, so
     * isConnected becomes false. The request, callback and repository are kept, so loadChatHistory
     * still returns the last channel.
     */
    fun disconnect() {

        checkInitialized("closeConnection()")

        connectRequested = false
        mqttClient?.closeConnection()
        MqttSessionManager.reset()
        mqttClient = null
    }

    /**
     * The checks run in order, not connected and then incomplete config; each reports through the
     * callback and returns before anything is built, sent or stored.
     */
    suspend fun publishMessage(message: ChatTemplate) {

        checkInitialized("publishMessage()")

        DebugLogger.log(logTag,"publishMessage- isConnected-${mqttClient?.isConnected}")

        if (mqttClient?.isConnected != true) {
            callback?.onResult(ResultCode.CLIENT_NOT_CONNECTED,"Client not connected")
            return;
        }

        if (!hasValidConfig()) {
            callback?.onResult(ResultCode.INVALID_PARAMS, "Connection failed : Invalid params")
            return;
        }

        // This local copy has an empty messageId, SENDING status and the current time, while
        // buildPayload below creates a separate wire object with its own UUID and timestamp.
        val payloadMessage = ChatMessage(
            messageId = "", message = message.message, header = message.header, subTopicId = request?.sub_topic,
            pubTopicId = request?.pub_topic,
            channelId = request?.channel_id, carCategory = "MICRO", isSender = true,
            status = MessageState.SENDING,
            createdAt = System.currentTimeMillis(),
            templateId = message.templateId, state = message.state,
            contentType = message.contentType,
            url = message.url
        )

        val payload = buildPayload(
            message.message, message.header,
            message.state, message.templateId, message.contentType, message.url
        )


        if (!payload.isNullOrBlank()) {
            // hasValidConfig has already confirmed above that pub_topic is non-blank. The message
            // is saved only after publish2 returns, and only when a payload was built.
            mqttClient?.publish2(request?.pub_topic!!, payload)
            saveMessage(
                payloadMessage
            )

        } else {
            DebugLogger.log(logTag, "Mqtt Publish: Provide valid ChatConnectionRequest data")
        }
    }

    fun setLogEnabled(enable: Boolean) {
        // Logs through Log.e directly rather than DebugLogger, so the change is printed whatever
        // the current DebugLogger setting is.
        Log.e(logTag, "Log Enabled $enable")
        DebugLogger.setEnabled(enable)
    }

    /**
     * True only when all six fields are non-null and non-blank; a null request or sender makes
     * every check fail.
     */
    private fun hasValidConfig(): Boolean {
        val pubTopic = request?.pub_topic
        val subTopic = request?.sub_topic
        val entityType = request?.sender?.entity_type
        val entityValue = request?.sender?.entity_value
        val channelId = request?.channel_id
        val clientId = request?.client_id

        return ((!pubTopic.isNullOrBlank()) &&
                (!subTopic.isNullOrBlank()) &&
                (!entityType.isNullOrBlank()) &&
                (!entityValue.isNullOrBlank()) &&
                (!channelId.isNullOrBlank()) &&
                (!clientId.isNullOrBlank()))
    }

    /**
     * Returns null when no stored request has a non-blank channel_id, or when the repository was
     * never created. The connection state is only logged, so history loads while disconnected.
     */
    suspend fun loadChatHistory(): Flow<List<ChatMessage>>? {

        checkInitialized("loadChatHistory()")

        val channelId = request?.channel_id

        DebugLogger.log(logTag,"loadChatHistory: Connection : ${mqttClient?.isConnected} , channel id : $channelId")

        var flow: Flow<List<ChatMessage>>?=null

        if(!channelId.isNullOrBlank())
            {
                flow = chatRepository?.observeMessages(channelId)
            }
            return flow
    }

    suspend fun saveMessage(message: ChatMessage){

        checkInitialized("saveMessage()")

        // Does nothing when init has not run, because the repository is then null.
        chatRepository?.insertMessage(message)
    }

    suspend fun deleteAllChatMessages() {

        checkInitialized("deleteAllChatMessages()")

        chatRepository?.deleteAll()
    }

    /**
     * Returns null when there is no stored request. Otherwise it returns the JSON of an
     * MqttPayloadData carrying the sender entity with platform android, a fresh random UUID and
     * the current time. As called from publishMessage, tags receives message.state and tagId
     * receives templateId.
     */
    private fun buildPayload(
        message: String?, header: String?,
        tags: String?, tagId: String?, contentType: String?, url: String?): String? {
        var payload: String? = null

        request?.let {
            val data = MqttPayloadData(
                EntityData(it.sender.entity_type, it.sender.entity_value, "android"),
                tagId, tags, UUID.randomUUID().toString(), it.channel_id,
                it.client_id, message, header,
                System.currentTimeMillis(), contentType = contentType, url = url
            )

            try {
                payload = Gson().toJson(data)
            } catch (e: JsonSyntaxException) {
                DebugLogger.log(logTag, "Mqtt Publish: exception -> ${e.message}")
                callback?.onResult(ResultCode.PAYLOAD_EXCEPTION, e.message.orEmpty())
            }

            return payload
        }
        return null
    }

    /**
     * Instead of subscribing, it reports CLIENT_NOT_CONNECTED when the client is down or
     * INVALID_PARAMS when sub_topic is blank.
     */
    private fun subscribeToChannel() {

        DebugLogger.log(logTag,"subscribe:${mqttClient?.isConnected}")

        val topic = request?.sub_topic

        if(mqttClient?.isConnected == true){
            if(topic.isNullOrBlank()){
                callback?.onResult(ResultCode.INVALID_PARAMS, "Connection failed : Invalid params")
            } else {
                mqttClient?.subscribe(topic)
            }
        } else {
            callback?.onResult(ResultCode.CLIENT_NOT_CONNECTED,"Client not connected")
        }
    }

    /**
     * host and client_id are checked before the session manager is touched, so a blank value
     * leaves any existing mqttClient unchanged. Otherwise the host goes through SslUrlBuilder, and
     * the started session's client replaces mqttClient.
     */
    private fun initMqtt(connectionRequest: ChatConnectionRequest): Boolean {

        DebugLogger.log(logTag,"initMQTT")

        val uri = connectionRequest.host
        val clientId = connectionRequest.client_id

        if (uri.isNullOrBlank() || clientId.isNullOrBlank()) {
            // MQTT config params missing
            return false
        }

        val sessionData = MqttInitData(SslUrlBuilder.buildSslUrl(uri),clientId)

        // appContext is still null here if init was skipped, and it is passed on as it is.
        MqttSessionManager.start(sessionData, appContext)
        mqttClient = MqttSessionManager.client

        return true
    }

    /**
     * Only logs; the calling method continues, which is why the other methods tolerate a null
     * repository and client.
     */
    private fun checkInitialized(method: String) {
        if (!isInitialized) {
            Log.e(logTag, "MessagingClient.init() must be called before $method")
        }
    }
}
