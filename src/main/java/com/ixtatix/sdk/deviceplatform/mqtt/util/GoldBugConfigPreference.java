/*
 * Reads and writes the MQTT client settings, connection state and subscribed topics in the
 * preference store named "mqtt_config_preference", the same store name BrokerPreference uses,
 * under keys of its own. Most getters supply a default when nothing is stored. Several setters
 * validate input: some replace out-of-range values with a default, and some drop invalid input and
 * keep the previous value. The subscribed topics are kept as one string set that add and remove
 * rewrite whole from a modified copy. Callers reach it through the lazily created shared instance
 * from getInstance.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GoldBugConfigPreference extends BasePreference {

    private final long INTERVAL = TimeUnit.SECONDS.toMillis(5);
    private static final int DEFAULT_LOCATION_INTERVAL = 5;
    private static final int DEFAULT_DEVICESYNC_INTERVAL = 60;
    public static final int DEFAULT_HTTPLOCATIONSYNC_INTERVAL = 56;
    public static final int HTTP_LOCATION_DISABLED = -1; // Value to indicate HTTP location push is disabled
    private static final int MIN_LOCATION_INTERVAL = 3;
    private static final int MAX_LOCATION_INTERVAL = 60;
    private static final String KEY_LOCATION_INTERVAL = "key_location_interval";
    private static final String KEY_DEVICE_SYNC_INTERVAL = "key_device_sync_interval";
    private static final String KEY_HTTPLOCATION_SYNC_INTERVAL = "key_httplocation_sync_interval";
    private final static String KEY_IS_ENABLED = "key_enabled";
    private static final String KEY_LOCATION_TOPIC = "key_loc_topic";
    private final static String KEY_CLIENT_ID = "key_client_id";
    private final static String KEY_CACHE_THRESHOLD = "key_cache_threshold";
    private final static String KEY_CLEAN_SESSION = "key_clean_session";
    private final static int DEFAULT_CACHE_THRESHOLD_COUNT = 720;
    private final static String KEY_QOS = "key_qos";
    private final static String KEY_BATCH_SIZE = "key_batch_size";
    private static final String KEY_URL = "key_url";
    private static final String KEY_CONNECTED = "key_connected";
    private static final String KEY_CONNECTED_TIMESTAMP = "key_connected_timestamp";
    private static final String KEY_SUBSCRIBED_TOPICS = "key_subscribed_topics";
    /**
     * Distinct from KEY_CACHE_THRESHOLD: this key backs get/setMessageCacheThreshold with a
     * default of 0, while the other backs get/setCachedMessageThreshold with a default of 720.
     */
    private static final String KEY_MSG_CACHE_THRESHOLD = "message_cache_threshold";
    private static final String KEY_KEEP_ALIVE_INTERVAL = "keep_alive_interval";
    private static final String KEY_CONNECTION_TIMEOUT = "connection_timeout";
    private static final String KEY_SEND_MOCK = "sendMock";
    private static final String KEY_SAMPLING_INTERVAL = "key_sampling_interval";
    private static final String KEY_OFF_DUTY_INTERVAL = "key_off_duty_interval";
    private static final String KEY_IS_OFF_DUTY_INTERVAL = "key_is_off_duty";
    private static final String KEY_SHOULD_ALLOW_WITHOUT_AUTH =
            "key_should_allow_without_auth";

    private static volatile GoldBugConfigPreference ourInstance;

    /**
     * Creates the single instance on the first call while holding the class lock and returns it on
     * later calls.
     */
    public static GoldBugConfigPreference getInstance() {
        synchronized (GoldBugConfigPreference.class) {
            if (ourInstance == null) {
                synchronized (GoldBugConfigPreference.class) {
                    if (ourInstance == null) {
                        ourInstance = new GoldBugConfigPreference();
                    }
                }
            }
            return ourInstance;
        }
    }

    protected GoldBugConfigPreference() {
        super("mqtt_config_preference");
    }

    private void setSubscribedTopics(Set<String> subscribedTopics) {
        // A null set is ignored and leaves the stored topics unchanged.
        if (null != subscribedTopics) {
            Logger.e("[MQTT] setSubscribedTopics subscribed topics: "
                    + subscribedTopics);
            setStringSet(KEY_SUBSCRIBED_TOPICS, subscribedTopics);
        }
    }

    /**
     * Reads the stored set, copies it into a new HashSet, adds the topic and writes the whole copy
     * back; adding a topic already present leaves the set the same. The copy keeps the set
     * returned by getSubscribedTopics from being changed in place.
     */
    public void addToSubscribedTopic(String subscribedTopic) {
        Set<String> latestSubscribedTopics;
        Set<String> existentSubscribedTopics = getSubscribedTopics();
        latestSubscribedTopics = new HashSet<>(existentSubscribedTopics);
        latestSubscribedTopics.add(subscribedTopic);
        setSubscribedTopics(latestSubscribedTopics);
        Logger.e("[MQTT] addToSubscribedTopic subscribed topics: "
                + latestSubscribedTopics);
    }

    public void clearSubscribedTopics() {
        Logger.e("[MQTT] clearSubscribedTopics");
        // Writes an empty set; the log line after it reads the set back to show the result.
        setSubscribedTopics(new HashSet<String>());
        Logger.e("[MQTT] clearSubscribedTopics items after cleared :"+getSubscribedTopics());
    }

    public String getUrl() {
        // Falls back to GoldBugConstants.getHost() both when no URL is stored and when the stored
        // URL is empty.
        String url = getString(KEY_URL, GoldBugConstants.getHost());
        return TextUtils.isEmpty(url) ? GoldBugConstants.getHost() : url;
    }

    /**
     * Same copy, modify and write-back as addToSubscribedTopic; removing a topic that is not
     * stored writes back an unchanged set.
     */
    public void removeSubscribedTopic(String subscribedTopics) {
        Set<String> latestSubscribedTopics;
        Set<String> existentSubscribedTopics = getSubscribedTopics();
        latestSubscribedTopics = new HashSet<>(existentSubscribedTopics);
        latestSubscribedTopics.remove(subscribedTopics);
        setSubscribedTopics(latestSubscribedTopics);
        Logger.e("[MQTT] removeSubscribedTopic subscribed topics: "
                + latestSubscribedTopics);
    }

    public void setCachedMessageThreshold(int cacheThreshold) {
        Logger.e("GoldBug", "[MQTT] setCachedMessageThreshold called..");
        Logger.e("GoldBug", "[MQTT] Setting message cache threshold value to "
                + cacheThreshold);
        // No range check is done here, unlike several other setters.
        setInt(KEY_CACHE_THRESHOLD, cacheThreshold);
    }

    /**
     * Stores the http location push interval. Values below the default are raised to the
     * default, unless the interval marks the push as disabled.
     * @param httpLocationSyncInterval http location push interval
     */
    public void setHttpLocationPushInterval(int httpLocationSyncInterval) {
        // -1 is stored unchanged; any other value under 56 is raised to 56, so 30 and -5 store 56
        // while 120 stays 120.
        if (httpLocationSyncInterval == HTTP_LOCATION_DISABLED) { //Disabled, stored as is
            setInt(KEY_HTTPLOCATION_SYNC_INTERVAL, httpLocationSyncInterval);
        } else {
            setInt(KEY_HTTPLOCATION_SYNC_INTERVAL, (httpLocationSyncInterval < DEFAULT_HTTPLOCATIONSYNC_INTERVAL) ?
                    DEFAULT_HTTPLOCATIONSYNC_INTERVAL : httpLocationSyncInterval);
        }
    }

    public void setLocationTopic(String locationTopic) {
        // Null or empty input is stored as "location", the same value getLocationTopic returns
        // when nothing is stored.
        locationTopic = TextUtils.isEmpty(locationTopic) ? "location" : locationTopic;
        setString(KEY_LOCATION_TOPIC, locationTopic);
    }

    public int getBatchSize() {
        return getInt(KEY_BATCH_SIZE, 10);
    }

    public int getCachedMessageThreshold() {
        return getInt(KEY_CACHE_THRESHOLD, DEFAULT_CACHE_THRESHOLD_COUNT);
    }

    public boolean getCleanSession() {
        return getBoolean(KEY_CLEAN_SESSION, false);
    }

    public String getClientId() {
        return getString(KEY_CLIENT_ID, "");
    }

    public boolean getConnected() {
        return getBoolean(KEY_CONNECTED, false);
    }

    public long getConnectedTimestamp() {
        // Reads 0 when no connection time has been stored.
        return getLong(KEY_CONNECTED_TIMESTAMP, 0L);
    }

    public int getConnectionTimeout() {
        return getInt(KEY_CONNECTION_TIMEOUT, 1);
    }

    public int getDeviceSyncInterval() {
        return getInt(KEY_DEVICE_SYNC_INTERVAL, DEFAULT_DEVICESYNC_INTERVAL);
    }

    public int getHttpLocationPushInterval() {
        // An unset key reads as -1, so the push counts as disabled until an interval is stored;
        // any other value under 56 is raised to 56 on read.
        int locationInterval = getInt(KEY_HTTPLOCATION_SYNC_INTERVAL, -1);
        if (locationInterval != HTTP_LOCATION_DISABLED &&
                locationInterval < DEFAULT_HTTPLOCATIONSYNC_INTERVAL) {
            locationInterval = DEFAULT_HTTPLOCATIONSYNC_INTERVAL;
        }
        return locationInterval;
    }

    public int getKeepAliveInterval() {
        // Falls back to GoldBugConstants.KEEP_ALIVE when no interval is stored.
        return getInt(KEY_KEEP_ALIVE_INTERVAL, GoldBugConstants.KEEP_ALIVE);
    }

    public int getLocationInterval() {
        return getInt(KEY_LOCATION_INTERVAL, DEFAULT_LOCATION_INTERVAL);
    }

    public String getLocationTopic() {
        return getString(KEY_LOCATION_TOPIC, "location");
    }

    public int getMsgCacheThreshold() {
        return getInt(KEY_MSG_CACHE_THRESHOLD, 0);
    }

    public int getOffDutyInterval() {
        // Default is 60 - 10 = 50, the same value setOffDutyInterval stores for out-of-range
        // input.
        return getInt(KEY_OFF_DUTY_INTERVAL, DEFAULT_DEVICESYNC_INTERVAL - 10);
    }

    public int getQos() {
        return getInt(KEY_QOS, 0);
    }

    public int getSamplingInterval() {
        return getInt(KEY_SAMPLING_INTERVAL, 30);
    }

    public boolean getSendMock() {
        return getBoolean(KEY_SEND_MOCK, false);
    }

    public Set<String> getSubscribedTopics() {
        // Returns an empty set when no topics have been stored.
        return getStringSet(KEY_SUBSCRIBED_TOPICS, new HashSet<String>());
    }

    public boolean isEnabled() {
        // Unlike BrokerPreference.isEnabled, this flag reads as true when nothing is stored.
        return getBoolean(KEY_IS_ENABLED, true);
    }

    public boolean isOffDuty() {
        return getBoolean(KEY_IS_OFF_DUTY_INTERVAL, false);
    }

    public void resetHttpLocationPushInterval() {
        // Stores the default 56, which also turns a disabled (-1) push back on.
        setInt(KEY_HTTPLOCATION_SYNC_INTERVAL, DEFAULT_HTTPLOCATIONSYNC_INTERVAL);
    }

    public void setAllowWithoutAuth(boolean shouldAllowWithoutAuth) {
        setBoolean(KEY_SHOULD_ALLOW_WITHOUT_AUTH, shouldAllowWithoutAuth);
    }

    public void setBatchSize(int batchSize) {
        // Negative sizes are ignored and the previous value, or the default of 10, stays in place;
        // zero is accepted.
        if (batchSize >= 0) {
            setInt(KEY_BATCH_SIZE, batchSize);
        }
    }

    public void setCleanSession(boolean cleanSession) {
        setBoolean(KEY_CLEAN_SESSION, cleanSession);
    }

    public void setClientId(String clientId) {
        setString(KEY_CLIENT_ID, clientId);
    }

    public void setConnected(boolean connected) {
        setBoolean(KEY_CONNECTED, connected);
    }

    public void setConnectedTimestamp(long connectedTimestamp) {
        setLong(KEY_CONNECTED_TIMESTAMP, connectedTimestamp);
    }

    public void setConnectionTimeout(int connectionTimeout) {
        setInt(KEY_CONNECTION_TIMEOUT, connectionTimeout);
    }

    public void setDeviceSyncInterval(int deviceSyncInterval) {
        // Values under 60 are raised to 60, so 30 stores 60 and 90 stores 90.
        deviceSyncInterval = deviceSyncInterval < DEFAULT_DEVICESYNC_INTERVAL
                ? DEFAULT_DEVICESYNC_INTERVAL : deviceSyncInterval;
        setInt(KEY_DEVICE_SYNC_INTERVAL, deviceSyncInterval);
    }

    public void setEnabled(boolean enabled) {
        setBoolean(KEY_IS_ENABLED, enabled);
    }

    public void setKeepAliveInterval(int keepAliveInterval) {
        setInt(KEY_KEEP_ALIVE_INTERVAL, keepAliveInterval);
    }

    public void setLocationInterval(int locationInterval) {
        // Values outside 3..60 are replaced by the default 5, not clamped: 2 and 61 both store 5,
        // while 3 and 60 are kept.
        locationInterval = locationInterval < MIN_LOCATION_INTERVAL ||
                locationInterval > MAX_LOCATION_INTERVAL ?
                DEFAULT_LOCATION_INTERVAL : locationInterval;
        setInt(KEY_LOCATION_INTERVAL, locationInterval);
    }

    public void setMessageCacheThreshold(int messageCacheThreshold) {
        setInt(KEY_MSG_CACHE_THRESHOLD, messageCacheThreshold);
    }

    public void setOffDuty(boolean offDuty) {
        setBoolean(KEY_IS_OFF_DUTY_INTERVAL, offDuty);
    }

    public void setOffDutyInterval(int offDutyInterval) {
        // Uses the same 3..60 range as the location interval but replaces out-of-range input with
        // 50, so 100 stores 50 and 45 stores 45.
        offDutyInterval = offDutyInterval < MIN_LOCATION_INTERVAL ||
                offDutyInterval > MAX_LOCATION_INTERVAL ? DEFAULT_DEVICESYNC_INTERVAL - 10
                : offDutyInterval;
        setInt(KEY_OFF_DUTY_INTERVAL, offDutyInterval);
    }

    public void setQos(int qos) {
        // Only 0 and 1 are stored; any other value, such as 2, is dropped and the previous QoS, or
        // 0 if none was stored, is kept.
        if (qos == 0 || qos == 1) {
            setInt(KEY_QOS, qos);
        }
    }

    public void setSamplingInterval(int samplingInterval) {
        setInt(KEY_SAMPLING_INTERVAL, samplingInterval);
    }

    public void setSendMock(boolean sendMock) {
        setBoolean(KEY_SEND_MOCK, sendMock);
    }

    public void setUrl(String url) {
        setString(KEY_URL, url);
    }

    public boolean shouldAllowWithoutAuth() {
        // Reads as true when nothing has been stored.
        return getBoolean(KEY_SHOULD_ALLOW_WITHOUT_AUTH, true);
    }

}
