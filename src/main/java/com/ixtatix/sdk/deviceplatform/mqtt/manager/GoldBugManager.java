/*
 * Manages a single MQTT client connection through the Paho library and receives that client's
 * callbacks. connect and reconnect take the shared isConnecting flag so that only one attempt runs
 * at a time. connectComplete and connectionLost release that flag and update the failure counters,
 * and connectionLost schedules a new attempt through connectAsync. After each connect, stored
 * location records are published in batches and then topics are subscribed. Incoming payloads are
 * parsed as protobuf on an executor and passed to a processor chosen by a key built from the
 * message type. Outgoing data is wrapped in publish message objects that send themselves.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import android.Manifest;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.preferences.AnalyticsPref;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.ListUtil;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.common.base.utils.NetworkUtil;
import com.ixtatix.sdk.deviceplatform.common.base.utils.ProcessUtils;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.message.GenericPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationBatchPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.model.MessagePB;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.util.AuthException;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugAnalyticsUtil;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConstants;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugUtil;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * connect registers this object as the client's callback before connecting, so connectComplete,
 * connectionLost, messageArrived and deliveryComplete all arrive here.
 */
public class GoldBugManager implements MqttCallbackExtended {
    private static final String TAG = "GoldBugManager";

    /**
     * Taken once in the constructor and replaced only by updateConfig; it supplies the batch size,
     * the persistence flag and the clean-session setting. createMqttConnectOptions reads the other
     * connection settings from the initializer each time instead.
     */
    private GoldBugConfig mConfig;

    /**
     * Set by the component injection in the constructor; supplies the stored location records that
     * processBufferedMessages publishes.
     */
    MemoryPersistentManager mPersistenceManager;

    /**
     * Set by injection; its default executor runs connect, reconnect and incoming-message work off
     * the caller's thread.
     */
    MessageExecutorService executorService;

    /**
     * Set true only by the compareAndSet calls in connect and reconnect. It is cleared by
     * connectComplete, connectionLost, every failure path of connect, the finally block of
     * reconnect, and the failure branch of cleanUpConnection.
     */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    /**
     * Incremented on every refused or failed connect call and reset by connectComplete or by the
     * cleanup close. noOfConnectionLost is reset only by cleanUpConnection.
     */
    private int noOfFailedConnAttempt = 0;
    private int noOfConnectionLost = 0;


    /**
     * The injection must run before anything else, because the persistence manager and executor
     * fields are filled by it.
     */
    GoldBugManager() {
        GoldBugInitializer.getInstance().getComponent().inject(this);
        this.mConfig = GoldBugInitializer.getInstance().getConfig();

    }

    /**
     * Both thresholds reuse the batch size. For example, with a batch size of 5, the fifth failed
     * attempt makes the next connect or connectAsync call close the client and clear the flag. The
     * connection-lost branch only resets its counter and reports the process list; it does not
     * close anything.
     */
    private void cleanUpConnection() {
        if (noOfFailedConnAttempt >= mConfig.getBatchSize()) {
            Logger.e(TAG, "[MQTT] Too many failure attempts, closing client");
            noOfFailedConnAttempt = 0;
            isConnecting.set(false);
            close();
            AnalyticsFacade.getInstance().sendEvent("mqtt_client_cleanup", "Too many failure attempts, closing client");
        }
        if (noOfConnectionLost >= mConfig.getBatchSize()) {
            Logger.e(TAG, "[MQTT] Too many connection lost ");
            noOfConnectionLost = 0;
            AnalyticsFacade.getInstance().sendEvent("key_multi_process", ProcessUtils.getNumberOfProcessesList());
        }
    }

    /**
     * A failure to close is only logged, so callers continue as if the close had succeeded.
     */
    private void close() {
        try {
            GoldBug.getInstance().close();
        } catch (MqttException e) {
            Logger.e(TAG, "[MQTT] exception while closing mqtt client : " + e.toString());
        }
    }


    /**
     * Throws AuthException when authentication is required but no token exists. connect catches
     * this, releases the flag and counts a failed attempt.
     */
    private MqttConnectOptions createMqttConnectOptions() throws AuthException {
        //connection configuration choose according to our need.
        MqttConnectOptions connOpts = new MqttConnectOptions();
        // When auth may be skipped, fixed default credentials are used. Otherwise the username
        // comes from GoldBugUtil and the auth token is used as the password.
        if (GoldBugInitializer.getInstance().getConfig().shouldAllowWithoutAuth()) {
            Logger.e(TAG, "[MQTT] Using default credentials for connect");
            connOpts.setUserName("device:user1");
            connOpts.setPassword("YOUR_DEFAULT_PASSWORD".toCharArray());
        } else {
            connOpts.setUserName(GoldBugUtil.getUsername());
            String authToken = GoldBugInitializer.getInstance().getConfig().getAuthToken();
            // TextUtils.isEmpty treats both null and an empty string as a missing token.
            if (TextUtils.isEmpty(authToken)) {
                Logger.e(TAG, "[MQTT] Auth token is not available, not authorized");
                GoldBugAnalyticsUtil.logConnectionFailedAttemptNoToken();
                throw new AuthException("Not authorized");
            }
            Logger.e(TAG, "[MQTT] auth token is available");
            connOpts.setPassword(authToken.toCharArray());
        }

        // Only one server URI is set, so the client has no alternate broker to fall back to.
        connOpts.setServerURIs(new String[]{GoldBugConstants.getServerUri()});

        // Keep alive: falls back to 60 seconds when not configured
        int keepAliveIntv =GoldBugInitializer.getInstance().getConfig().getKeepAliveInterval();
        // Zero or a negative value means not configured. For example, a configured 0 gives 60
        // seconds, while 30 is used as it is.
        if (keepAliveIntv <= 0) {
            Logger.e(TAG, "[MQTT] Setting the default value for Keep alive interval: " + 60);
            connOpts.setKeepAliveInterval(60);
        } else {
            Logger.e(TAG, "[MQTT] Setting the value for Keep alive interval: " + keepAliveIntv);
            connOpts.setKeepAliveInterval(keepAliveIntv);
        }

        // Pins the protocol level to 3.1.1 rather than letting the client negotiate.
        connOpts.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        // clean session
        connOpts.setCleanSession(mConfig.isCleanSession());

        Logger.e(TAG, "[MQTT] Setting the value for Connection timeout to: " + GoldBugInitializer.getInstance().getConfig().getConnectionTimeout());
        //Timeout value
        connOpts.setConnectionTimeout(GoldBugInitializer.getInstance().getConfig().getConnectionTimeout());

        // Create a LWT message
        String disconnect = GoldBugUtil.getImeiHash() + ".disconnected" +
                " , IMEI: " + DeviceUtils.getDeviceImei() +
                " , APP: " + CommonUtils.getAppVersionName();
        // Set quality of service 1 : at least once , 2 : only once for LWT message

        final int LWT_QOS = 1;

        // Set retained topic or not [if it's true then any new client subscribes to this topic would receive the LWT]
        final boolean LWT_RETAINED_TOPIC = false;

        // Finally set the LWT to the connection options
        connOpts.setWill("disconnect", disconnect.getBytes(), LWT_QOS, LWT_RETAINED_TOPIC);

        // The will message is set on the "disconnect" topic at QoS 1 and not retained. The broker
        // sends it if the client drops without a clean disconnect, and its text carries the hash,
        // IMEI and app version.
        Logger.e(TAG, "[MQTT] Mqtt connect options: " + connOpts.getDebug().toString());
        return connOpts;
    }

    /**
     * Disconnects only a client that exists and reports itself connected. Errors are logged and
     * swallowed, so destroy still goes on to close.
     */
    private void disconnect() {
        try {
            MqttClient client = GoldBug.getInstance().getClient();
            if (client != null && client.isConnected()) {
                Logger.e(TAG, "[MQTT] disconnecting mqtt client");
                GoldBug.getInstance().getClient().disconnect();
            }
        } catch (MqttException e) {
            Logger.e(TAG, "[MQTT] exception while disconnecting mqtt client : " + e.toString());
        }
    }

    /**
     * An MqttException from getClient is treated the same as not connected.
     */
    private boolean isConnected() {
        try {
            MqttClient client = GoldBug.getInstance().getClient();
            return client != null && client.isConnected();
        } catch (MqttException e) {
            Logger.e(TAG, "[MQTT] exception while checking connect : " + e.toString());
        }
        return false;
    }

    /**
     * All three conditions must hold. With persistence disabled, stored records are never flushed
     * by this path.
     */
    private boolean shouldBatchBeProcessed() {
        boolean isConnected = NetworkUtil.isNetworkConnected() &&
                isConnected() &&
                mConfig.isPersistenceEnabled();
        Logger.e(TAG, "[MQTT] shouldBatchBeProcessed: " + isConnected);
        return isConnected;
    }

    /**
     * Subscribes the device topic first. The stored topics then follow in one call, with QoS 1
     * each; for example, three stored topics give the qos array {1,1,1}. An exception on the first
     * subscribe skips the stored topics as well.
     */
    private void subscribeTopics() {
        Logger.e(TAG, "[MQTT] Subscribing to a topic ...");
        try {
            GoldBug.getInstance().getClient().subscribe(GoldBugUtil.getDeviceTopic(), 1);
            Logger.e(TAG, "[MQTT] subscribed to topic: " + GoldBugUtil.getDeviceTopic());
            Set<String> topicsToSubscribe = GoldBugConfigPreference.getInstance().getSubscribedTopics();
            if (!topicsToSubscribe.isEmpty()) {
                int size = topicsToSubscribe.size();
                int[] qos = new int[size];
                Arrays.fill(qos, 1);
                GoldBug.getInstance().getClient().subscribe(topicsToSubscribe.toArray(new String[size]), qos);
            }

        } catch (MqttException e) {
            Logger.e(TAG, "[MQTT] reason " + e.toString());
        }
    }

    /**
     * Runs cleanup first, so a client closed after too many failures is obtained fresh by the
     * getClient call that follows.
     */
    public void connect() {
        try {
            cleanUpConnection();
            Logger.e(TAG, "[MQTT] connect -> isConnecting=" + isConnecting.get());
            MqttClient client = GoldBug.getInstance().getClient();
            // Because of short-circuiting, a client that is already connected never takes the
            // flag. Both refusal cases count as failed attempts, which is what lets
            // cleanUpConnection eventually close a stuck client.
            if (client.isConnected() || !isConnecting.compareAndSet(false, true)) {
                noOfFailedConnAttempt++;
                HashMap<String, String> map = new HashMap<>(2);
                map.put("is_connected", String.valueOf(client.isConnected()));
                map.put("is_connecting", String.valueOf(isConnecting.get()));
                AnalyticsFacade.getInstance().sendEvent("mqtt_connection_attempt", map);
                return;
            }
            Logger.e(TAG, "[MQTT] connect -> initiating connection");
            // The options are built after the flag is taken, so an AuthException here must release
            // the flag, and its catch block does.
            MqttConnectOptions connOpts = createMqttConnectOptions();
            // The callback is set before connecting so that connectComplete and connectionLost
            // reach this object.
            client.setCallback(this);
            client.connect(connOpts);
            GoldBugAnalyticsUtil.logConnectionAttempt();
            AnalyticsFacade.getInstance().sendEvent("mqtt_connection_attempt", "connection attempted");
        } catch (MqttException e) {
            // Every failure path releases the flag and counts the attempt, so a later call can
            // retry and the cleanup threshold keeps advancing.
            isConnecting.set(false);
            noOfFailedConnAttempt++;
            Logger.e(TAG, "[MQTT] Mqtt socket failed : " + e.toString());
            GoldBugAnalyticsUtil.logConnectionFailedAttempt(e);
        } catch (AuthException e) {
            isConnecting.set(false);
            noOfFailedConnAttempt++;
            GoldBugAnalyticsUtil.logConnectionFailedAttempt(e);
            Logger.e(TAG, "[MQTT] Mqtt socket failed : " + e.toString());

        } catch (Exception e) {
            // Catches anything else, such as a null client reaching the isConnected check.
            isConnecting.set(false);
            noOfFailedConnAttempt++;
            GoldBugAnalyticsUtil.logConnectionFailedAttempt(e);
            Logger.e(TAG, "[MQTT] Mqtt socket failed : " + e.toString());

        }
    }

    /**
     * This is a cheap pre-check before queuing. connect() repeats the guard atomically on the
     * executor thread because state may change in between. canConnect comes first: isConnected
     * makes the client, whose id carries the device id's hash, so it is made only once the SDK
     * may connect (on duty, when the device has its id).
     */
    public void connectAsync() {
        cleanUpConnection();
        if (!SocketInitializer.canConnect() || isConnected() || isConnecting.get()) {
            return;
        }
        // The checks above and this submit are not atomic, so two callers may both queue connect.
        // The compareAndSet in connect lets only one of them proceed.
        executorService.getDefaultMessageExecutor().submit(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    /**
     * The flag is cleared and the failure count reset before flushing. processBufferedMessages
     * checks the live connection, so it publishes only if the client reports connected.
     * Subscriptions follow, and then the connected state and its timestamp are stored.
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        Logger.e(TAG, "[MQTT] connectComplete:: isReconnected: " + reconnect + " uri: " + serverURI);
        isConnecting.set(false);
        noOfFailedConnAttempt = 0;
        processBufferedMessages();
        subscribeTopics();
        GoldBugConfigPreference.getInstance().setConnected(true);
        GoldBugConfigPreference.getInstance().setConnectedTimestamp(System.currentTimeMillis());
        GoldBugAnalyticsUtil.captureEvent(true);
        HashMap<String, String> map = new HashMap<>(3);
        map.put("connected", "connected");
        map.put("is_reconnected", Boolean.toString(reconnect));
        map.put("conn_uri", serverURI);
        AnalyticsFacade.getInstance().sendEvent("mqtt_connected", map);
    }

    /**
     * Reconnects only when both location permissions are granted and the IMEI is non-empty.
     * connectAsync then also requires canConnect and no connection already in progress.
     */
    @Override
    public void connectionLost(Throwable throwable) {

        Logger.e(TAG, "[MQTT] connectionLost because of " + throwable.toString());
        isConnecting.set(false);
        GoldBugConfigPreference.getInstance().setConnected(false);
        // Feeds the connection-lost threshold in cleanUpConnection, which is checked on the next
        // connect or connectAsync call.
        noOfConnectionLost++;
        GoldBugAnalyticsUtil.captureEvent(false);
        GoldBugAnalyticsUtil.logConnectionLost();
        AnalyticsFacade.getInstance().sendEvent("mqtt_connection_lost", "connection_lost_reason", throwable.toString());
        if (hasLocationPermission() && !TextUtils.isEmpty(DeviceUtils.getDeviceImei())) {
            connectAsync();
        } else {
            Logger.e(TAG, "[MQTT] reconnection not attempted [NO LOCATION PERMISSION]");
        }
    }

    /**
     * Disconnects before closing, then clears the static event and topic maps.
     */
    void destroy() {
        Logger.e(TAG, "[MQTT] destroying MQTT");
        disconnect();
        close();
        GoldBugDataMap.clearEventsMap();
        GoldBugDataMap.clearTopics();
    }

    /**
     * Returns at once and does the parsing on the executor, so the client's callback thread is not
     * held. The processor key is built as follows: a COMMAND gets the type name plus the command
     * type name. A DATA message gets the type name plus the whole destination if it contains
     * "DAPP" or "DP", and "OTHER" otherwise. Any other type uses the type name alone.
     */
    @Override
    public void messageArrived(final String s, final MqttMessage mqttMessage) throws Exception {
        Logger.e(TAG, "[MQTT] messageArrived ------------------------------------ ");
        executorService.getDefaultMessageExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // The counter is increased before parsing, so payloads that fail to parse are
                // counted too.
                AnalyticsPref.getInstance().incrementMsgReceivedCount();
                Logger.e(TAG, "[MQTT] MessageExecutorService DefaultMessageExecutor run()");
                try {
                    MessagePB.ProtoMessage messagePB = MessagePB.ProtoMessage.parseFrom(mqttMessage.getPayload());
                    String messageType = messagePB.getType().name();
                    switch (messagePB.getType()) {
                        case COMMAND:
                            final String commandType = messagePB.getCommandType().name();
                            messageType += commandType;
                            GoldBugAnalyticsUtil.logMessageArrived("command");
                            break;
                        case DATA:
                            String destination = messagePB.getDestination();
                            if (destination.contains("DAPP") || destination.contains("DP")) {
                                messageType += destination;
                            } else {
                                messageType += "OTHER";
                            }
                            GoldBugAnalyticsUtil.logMessageArrived("data");
                            break;
                        default:
                            break;
                    }

                    // Looks up the processor by the built key in the component's processor map.
                    MessageProcessor messageProcessor = GoldBugInitializer.getInstance().getComponent().getMessageProcessor().get(messageType);

                    messageProcessor.processMessage(new Message(messagePB));
                } catch (InvalidProtocolBufferException e) {
                    GoldBugAnalyticsUtil.logMessageParseFailed("parse_failed");
                    Logger.e(TAG, "[MQTT] MessageExecutorService error while parsing message" + e.getMessage());
                }
            }
        });
    }

    /**
     * Synchronized, so only one flush runs at a time on this manager. For example, 23 stored
     * records with a batch size of 10 are split into 10, 10 and 3, giving three batch publishes
     * and a batch event with 23.
     */
    public synchronized void processBufferedMessages() {
        if (shouldBatchBeProcessed()) {
            List<LocationPB.Location> batchOfMessages = mPersistenceManager.getMessagesToProcess();
            Logger.e(TAG, "[MQTT] processBufferedMessages -> Total message to process: " + batchOfMessages.size());

            if (!batchOfMessages.isEmpty()) {
                List<List<LocationPB.Location>> batches = ListUtil.partition(batchOfMessages, mConfig.getBatchSize());
                for (List<LocationPB.Location> batch : batches) {
                    if (!batch.isEmpty()) {
                        new LocationBatchPublishMessage(new Message(batch)).process();
                    }
                }
                GoldBugAnalyticsUtil.captureBatchEvent(batchOfMessages.size());
            }
        }

    }

    /**
     * A null or empty topic or a null payload is dropped without any error. The qos value is
     * passed through unchanged.
     */
    public void publish(String topic, byte[] payload, int qos) {
        Logger.e(TAG, "[MQTT] MqttManager -> publishGenericMessage");
        if (TextUtils.isEmpty(topic) || payload == null) {
            return;
        }
        Message message = new Message(payload);
        new GenericPublishMessage(topic, message, qos).process();
    }

    /**
     * Wraps a single location and publishes it at once; this method itself makes no connection
     * check.
     */
    void publishLocationUpdates(LocationPB.Location location) {
        Logger.e(TAG, "[MQTT] MqttManager -> publishLocationUpdates");
        Message message = new Message(location);
        new LocationPublishMessage(message).process();
    }

    /**
     * When this call took the flag, it is cleared in finally on every path, so it never stays set
     * after this returns, even when reconnect() throws. A flag held by another caller is left alone.
     */
    public void reconnect() {
        Logger.e(TAG, "[MQTT] Mqtt initiating reconnect");
        boolean acquired = false;
        try {
            MqttClient client = GoldBug.getInstance().getClient();
            // Short-circuiting again keeps a connected client from taking the flag. Unlike
            // connect, the flag is released in finally right after client.reconnect returns, not
            // at connectComplete.
            if (!client.isConnected() && isConnecting.compareAndSet(false, true)) {
                acquired = true;
                client.reconnect();
                AnalyticsFacade.getInstance().sendEvent("mqtt_reconnected", "reconnected", "reconnected");
                GoldBugAnalyticsUtil.logConnectionAttempt();
            }
        } catch (MqttException e) {
            Logger.e(TAG, "[MQTT] Mqtt reconnect failed : " + e.toString());
        } finally {
            if (acquired) {
                isConnecting.set(false);
            }
        }


    }

    /**
     * Only the cached config is replaced. The batch size and persistence flag change from this
     * point on, while connect options pick up new values at the next connect regardless.
     */
    void updateConfig() {
        Logger.e(TAG, "[MQTT] updating Mqtt client config");
        this.mConfig = GoldBugInitializer.getInstance().getConfig();
    }

    /**
     * Requires both fine and coarse location permission; either one alone is not enough.
     */
    private boolean hasLocationPermission() {
        return CommonUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Attaches a listener to the delivered token that logs and reports success or failure.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken mqttDeliveryToken) {
        mqttDeliveryToken.setActionCallback(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Logger.e(TAG, "[MQTT] deliveryComplete onSuccess :: Topics : " + Arrays.toString(asyncActionToken.getTopics()) + " MessageId: " + asyncActionToken.getMessageId());
                GoldBugAnalyticsUtil.logMessageDelivery("delivery_success");
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Logger.e(TAG, "[MQTT] deliveryComplete onFailure with reason : " + exception.toString());
                GoldBugAnalyticsUtil.logMessageDelivery("delivery_failure");
            }
        });

    }

    /**
     * Has no pre-check, unlike connectAsync; the guard inside reconnect decides whether anything
     * happens.
     */
    public void reconnectAsync() {
        executorService.getDefaultMessageExecutor().submit(new Runnable() {
            @Override
            public void run() {
                reconnect();
            }
        });
    }
}
