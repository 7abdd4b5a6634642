/*
 * Holds the MQTT client's fixed strings and numbers: topic names, analytics event keys, broadcast
 * identifiers and last-will values. It also derives connection settings from the app flavour
 * reported by SdkManager. getHost, getProtocol and getPort each switch on that flavour: 1 selects
 * the stage entries, 3 the CQA entries, and any other value production. getServerUri and
 * getTimeToWait first look at GoldBugInitializer's config and fall back to these derived or
 * default values.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.BuildConfig;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Constants;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;

import java.util.concurrent.TimeUnit;

public class GoldBugConstants implements Constants {

    public interface MQTTTopicName {
        String DEVICE_TOPIC = "device.";
        String DEVICE_ACK_TOPIC = "deviceAck.";
        String LOCATION_TOPIC = "location";
        String BOOKING_TOPIC = "booking";
    }

    /**
     * The outer keys select a per-event map in GoldBugDataMap.eventMap. The nested interfaces hold
     * the keys counted inside those maps.
     */
    public interface GoldBugEvent {
        String KEY_MESSAGE_RECEIVED = "message_received";
        String KEY_MESSAGE_DELIVERY = "message_delivery";
        String KEY_MESSAGE_SENT = "message_sent";
        String KEY_CONNECTION_FAILED_REASON = "connection_failed_reason";
        String KEY_CONNECTION_ATTEMPT = "connection_attempt";
        String KEY_CONNECTION_LOST = "connection_lost";
        String KEY_LOC_TASKS = "location_tasks";
        String KEY_MSG_TASKS = "message_tasks";
        String KEY_LOC_PARSE_FAILED = "loc_parse_failed";
        String KEY_MESSAGE_PARSE_FAILED = "message_parse_failed";
        String KEY_BUFFER_FULL = "buffer_full";

        interface FailureReason {
            String ALREADY_IN_PROGRESS = "in_progress";
            String AUTH_FAILURE = "auth_failure";
            String NO_AUTH_TOKEN_AVAILABLE = "no_auth_token";
            String SOCKET_NOT_CONNECTION = "not_connected";
            String SSL_ERROR = "ssl_error";
            String REASON_OTHER = "reason_other";
        }

        interface ConnectionAttempt {
            String CONNECTION_COUNT = "connnection";
        }

        interface SentMessageType {
            String ACKS_COUNT = "acks";
            String PUB_COMMANDS_COUNT = "pub_commands";
            String LOCATIONS_COUNT_SINGLE = "locations";
            String LOCATIONS_COUNT_BATCH = "locations_batch";
        }

        interface MessageReceivedType {
            String DATA_COUNT = "data";
            String COMMAND_COUNT = "command";
            String PARSE_FAILED = "parse_failed";
        }

        interface Count {
            String COUNT = "count";
        }
    }

    // Numeric Constants
    private static final int PORT_STAGE = 80;
    private static final int PORT_PROD = 443;
    /**
     * Unlike the other two ports, the port for flavour 3 comes from the build configuration.
     */
    private static final int PORT_CQA = BuildConfig.CQA_GLDBG_PORT;
    private static final boolean sslPinningEnabled = false;
    /**
     * Milliseconds. getTimeToWait returns this when no connection timeout is configured.
     */
    private static final int DEFAULT_TIME_TO_WAIT = 30000;
    /**
     * Has the same value as the preference default of 720 but is a separate constant, so changing
     * one leaves the other unchanged.
     */
    public static final int CACHE_THRESHOLD = 720;
    public static final int KEEP_ALIVE = 60;
    public static final int subscribeQoS = 1;

    public static final int MQTT_LWT_QOS = 1;

    // String Constants
    private static final String PROTOCOL_TCP = "tcp://";
    private static final String PROTOCOL_SSL = "ssl://";
    private static final String STAGE_HOST_NAME = "broker-stage.example";
    private static final String PROD_HOST_NAME = "broker-prod.example";
    private static final String CQA_HOST_NAME = "broker-test.example";
    public static final String MESSAGE_ARRIVED_PAYLOAD = "mqtt_message_payload";
    public static final String MESSAGE_ARRIVED_TOPIC = "message_topic";
    /**
     * The action, extras keys and permission are matched as exact strings, so any change must be
     * made on both the sending and the receiving side.
     */
    public static final String ACTION_MESSAGE_ARRIVED = "com.android.intent.action.MQTT";
    public static final String USER_NAME = "device:user1";
    public static final String PASSWORD = "<PASSWORD>";
    public static final String MQTT_RECEIVE_MESSAGE_PERMISSION = "com.ixtatix.sdk.deviceplatform.permission.MQTT_RECEIVE_MESSAGE_BROADCAST";
    public static final String MQTT_LWT_TOPIC = "disconnect";
    public static final String MQTT_LWT_MESSAGE = ".disconnected";
    public static final String KEY_MQTT = "key_mqtt";
    public static final String KEY_MULTI_PROCESS = "key_multi_process";

    public static String getServerUri() {
        String serverUri;
        if ((GoldBugInitializer.getInstance().getConfig() != null) &&
                !TextUtils.isEmpty(GoldBugInitializer.getInstance().getConfig().getUrl())) {
            String url = GoldBugInitializer.getInstance().getConfig().getUrl();
            // A config url that already names its scheme (e.g. "tcp://localhost:1883") is the
            // whole server uri; a bare host takes the flavour's protocol and port.
            serverUri = url.contains("://") ? url : getProtocol() + url + ":" + getPort();
        } else {
            serverUri = getProtocol() + getHost() + ":" + getPort();
        }
        return serverUri;
    }

    public static long getTimeToWait() {
        long timeToWait;
        // A timeout of 0 counts as unset and gives 30000. A configured value is in seconds, as
        // for the connect options, and is returned in milliseconds.
        if ((GoldBugInitializer.getInstance().getConfig() != null)
                && (GoldBugInitializer.getInstance().getConfig().getConnectionTimeout() != 0)) {
            Logger.e("GoldBugManager", "[MQTT] Returning the " +
                    "time to wait as: " + GoldBugInitializer.getInstance().getConfig().getConnectionTimeout());
            // For example, a configured timeout of 10 returns 10000.
            timeToWait = TimeUnit.SECONDS.toMillis(GoldBugInitializer.getInstance().getConfig().getConnectionTimeout());
        } else {
            Logger.e("GoldBugManager", "[MQTT] Returning default time to wait");
            timeToWait = DEFAULT_TIME_TO_WAIT;
        }
        return timeToWait;
    }

    public static String getHost() {
        String host;
        // Any flavour other than 1 or 3 falls through to the production host.
        int appFlavour = SdkManager.getInstance().getAppConfig().getAppFlavour();
        switch (appFlavour) {
            case 1:
                host = STAGE_HOST_NAME;
                break;
            case 3:
                host = CQA_HOST_NAME;
                break;
            default:
                host = PROD_HOST_NAME;
        }
        return host;
    }

    public static String getProtocol() {
        String protocol;
        // Flavours 1 and 3 both use plain tcp, and every other flavour uses ssl.
        int appFlavour = SdkManager.getInstance().getAppConfig().getAppFlavour();
        switch (appFlavour) {
            case 1:
                protocol = PROTOCOL_TCP;
                break;
            case 3:
                protocol = PROTOCOL_TCP;
                break;
            default:
                protocol = PROTOCOL_SSL;
        }
        return protocol;
    }

    public static int getPort() {
        int port;
        // Flavour 1 maps to 80, flavour 3 to the build-config port, and all others to 443. This is
        // consistent with getProtocol choosing ssl only in the default case.
        int appFlavour = SdkManager.getInstance().getAppConfig().getAppFlavour();
        switch (appFlavour) {
            case 1:
                port = PORT_STAGE;
                break;
            case 3:
                port = PORT_CQA;
                break;
            default:
                port = PORT_PROD;
        }
        return port;
    }

}
