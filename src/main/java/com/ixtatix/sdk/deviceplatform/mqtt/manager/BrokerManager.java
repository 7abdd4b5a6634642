package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.common.base.utils.ProcessUtils;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.message.BrokerPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.AuthException;
import com.ixtatix.sdk.deviceplatform.mqtt.util.BrokerPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugAnalyticsUtil;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugUtil;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Keeps one broker connection for publishing locations. A lost connection goes back through init()
 * to reconnect.
 */
public class BrokerManager implements MqttCallbackExtended {
    private static final String TAG = "BrokerManager";
    MessageExecutorService executorService;
    /**
     * Only one thread may start a connection at a time. The flag is cleared on completion, on loss
     * and on every exit from connect().
     */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);
    private long mLastSentTime;
    private GoldBugConfig mConfig;
    private int noOfFailedConnAttempt = 0;
    private int noOfConnectionLost = 0;

    BrokerManager() {
        GoldBugInitializer.getInstance().getComponent().inject(this);
        mConfig = BrokerPreference.getInstance().getConfig();
    }

    private void cleanUpConnection() {
        // The batch size doubles as the failure threshold. With 5, the fifth failed or skipped
        // attempt closes the client, so the next connect builds a fresh one.
        if (noOfFailedConnAttempt >= mConfig.getBatchSize()) {
            Logger.e(TAG, "[BROKER] Too many failure attempts, closing client");
            noOfFailedConnAttempt = 0;
            isConnecting.set(false);
            close();
            AnalyticsFacade.getInstance().sendEvent("mqtt_client_cleanup", "Too many failure attempts, closing client");
        }

        if (noOfConnectionLost >= mConfig.getBatchSize()) {
            Logger.e(TAG, "[BROKER] Too many connection lost ");
            noOfConnectionLost = 0;
            AnalyticsFacade.getInstance().sendEvent("key_multi_process", ProcessUtils.getNumberOfProcessesList());
        }
    }

    private void close() {
        try {
            Broker.getInstance().close();
        } catch (MqttException e) {
            Logger.e(TAG, "[BROKER] exception while closing mqtt client : " + e.toString());
        }
    }

    private void connect() {
        try {
            // Runs first so that a client closed here is recreated by getClient() below.
            cleanUpConnection();
            Logger.e(TAG, "[BROKER] connect -> isConnecting=" + isConnecting.get());
            MqttClient client = Broker.getInstance().getClient();
            // compareAndSet claims the flag atomically. If the client is already connected or a
            // connect is in flight, the attempt counts as failed instead.
            if (!client.isConnected() && isConnecting.compareAndSet(false, true)) {
                Logger.e(TAG, "[BROKER] connect -> initiating connection");
                MqttConnectOptions options = createMqttConnectOptions();
                // The callback is set before connect so that connectComplete and connectionLost
                // reach this manager.
                client.setCallback(this);
                // Blocks until the connect finishes or fails.
                client.connect(options);
                GoldBugAnalyticsUtil.logConnectionAttempt();
                AnalyticsFacade.getInstance().sendEvent("mqtt_connection_attempt", "connection attempted");
            } else {
                noOfFailedConnAttempt++;
                HashMap<String, String> params = new HashMap<>(2);
                params.put("is_connected", String.valueOf(client.isConnected()));
                params.put("is_connecting", String.valueOf(isConnecting.get()));
                AnalyticsFacade.getInstance().sendEvent("mqtt_connection_attempt", params);
            }
        } catch (MqttException e) {
            isConnecting.set(false);
            noOfFailedConnAttempt++;
            Logger.e(TAG, "[BROKER] Mqtt socket failed : " + e.toString());
            GoldBugAnalyticsUtil.logConnectionFailedAttempt(e);
        } catch (AuthException ae) {
            isConnecting.set(false);
            noOfFailedConnAttempt++;
            GoldBugAnalyticsUtil.logConnectionFailedAttempt(ae);
            Logger.e(TAG, "[BROKER] Mqtt socket failed : " + ae.toString());
        } catch (Exception ae) {
            isConnecting.set(false);
            noOfFailedConnAttempt++;
            GoldBugAnalyticsUtil.logConnectionFailedAttempt(ae);
            Logger.e(TAG, "[BROKER] Mqtt socket failed : " + ae.toString());
        } finally {
            // Cleared on every path, success included. connectComplete clears it again.
            isConnecting.set(false);
        }
    }

    /**
     * Hands connect() to the executor so the caller never blocks on the network. Nothing is
     * scheduled when already connected, already connecting, or when SocketInitializer.canConnect()
     * is false.
     */
    private void connectAsync() {
        cleanUpConnection();
        if (!isConnected() && !isConnecting.get() && SocketInitializer.canConnect()) {
            executorService.getDefaultMessageExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            });
        }
    }

    private MqttConnectOptions createMqttConnectOptions() throws AuthException {
        MqttConnectOptions connOpt = new MqttConnectOptions();
        Logger.e(TAG, "[BROKER] Using default credentials for connect");
        connOpt.setUserName("device:user1");
        connOpt.setPassword("<PASSWORD>".toCharArray());
        connOpt.setServerURIs(new String[]{BrokerPreference.getInstance().getUrl()});
        // 60 s keep-alive: the client pings the broker when idle, so a dead link is noticed.
        connOpt.setKeepAliveInterval(60);
        connOpt.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        connOpt.setCleanSession(mConfig.isCleanSession());
        String message = GoldBugUtil.getImeiHash() + ".disconnected"
                + " , IMEI: "
                + DeviceUtils.getDeviceImei()
                + " , APP: "
                + CommonUtils.getAppVersionName();
        // Last will on topic "disconnect", QoS 1, not retained. The broker publishes it if this
        // client drops without a clean disconnect.
        connOpt.setWill("disconnect", message.getBytes(), 1, false);
        Logger.e(TAG, "[BROKER] Mqtt connect options: " + connOpt.getDebug().toString());
        return connOpt;
    }

    /**
     * Any failure to obtain the client reads as not connected.
     */
    private boolean isConnected() {
        boolean isConnected = false;
        try {
            MqttClient client = Broker.getInstance().getClient();
            isConnected = client != null && client.isConnected();
        } catch (MqttException e) {
            Logger.e(TAG, "[BROKER] exception while checking connect : " + e.toString());
        }
        return isConnected;
    }

    @Override
    public void connectComplete(boolean isReconnected, String uri) {
        Logger.e(TAG, "[BROKER] connectComplete:: isReconnected: " + isReconnected + " uri: " + uri);
        isConnecting.set(false);
    }

    /**
     * Incoming messages are ignored.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
    }

    @Override
    public void connectionLost(Throwable cause) {
        Logger.e(TAG, "[BROKER] connection lost  " + cause.toString());
        isConnecting.set(false);
        noOfConnectionLost++;
        // Reconnects through init(), which checks the config and the current state first.
        init();
    }

    /**
     * Connects only when MQTT is enabled and a URL is set. Otherwise, or when already connected,
     * this does nothing.
     */
    void init() {
        Logger.e(TAG, "[BROKER] reinit ");
        if (mConfig.isMqttEnabled() && !TextUtils.isEmpty(mConfig.getUrl())) {
            if (!isConnected()) {
                connectAsync();
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        Logger.e(TAG, "[BROKER] message delivered");
    }

    void publishLocationUpdates(final LocationPB.Location location) {
        if (mConfig != null && mConfig.isMqttEnabled() &&
                Math.abs(mLastSentTime - System.currentTimeMillis()) > mConfig.getLocationSyncInterval()) {
            Logger.e(TAG, "[BROKER] BrokerManager -> publishLocationUpdates");
            if (isConnected() == false && isConnecting.get() == false) {
                connectAsync();
            }
            // The message is handed on even before the connection is up, because connectAsync only
            // schedules the connect.
            Message message = new Message(location);
            new BrokerPublishMessage(message).process();
            mLastSentTime = System.currentTimeMillis();
        }
    }

    void updateConfig() {
        Logger.e(TAG, "[BROKER] updating Mqtt client config");
        // init() runs only when the enabled flag changed. connectAsync below still runs whenever
        // MQTT is enabled.
        if (mConfig == null || mConfig.isMqttEnabled() != BrokerPreference.getInstance().getConfig().isMqttEnabled()) {
            mConfig = BrokerPreference.getInstance().getConfig();
            init();
        } else {
            mConfig = BrokerPreference.getInstance().getConfig();
        }
        if (mConfig != null && mConfig.isMqttEnabled()) {
            connectAsync();
        }
    }
}
