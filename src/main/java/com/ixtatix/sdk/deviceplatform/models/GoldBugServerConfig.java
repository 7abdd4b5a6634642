/*
 * Holds MQTT and location-sync settings; the Gson annotations map each field to the JSON key of
 * the same name. The map constructor reads string values, parses the numeric ones with getInt, and
 * replaces missing or non-positive intervals with stored preferences or a fixed 56. Getters expose
 * all fields. connectionTimeout, keepAliveInterval, messageCacheThreshold, offDutyInterval and
 * sendMock have no setters, so after the map constructor only Gson or this class can change them.
 */
package com.ixtatix.sdk.deviceplatform.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;

import java.util.Map;

public class GoldBugServerConfig {

    @SerializedName("locationTopic")
    @Expose
    private String locationTopic;

    /**
     * Kept as raw text like qos, connectRetry and shouldAllowWithoutAuth; callers must parse it
     * themselves.
     */
    @SerializedName("cleanSession")
    @Expose
    private String cleanSession;

    @SerializedName("qos")
    @Expose
    private String qos;

    @SerializedName("connectRetry")
    @Expose
    private String connectRetry;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("locationInterval")
    @Expose
    private int locationInterval;

    @SerializedName("deviceSyncInterval")
    @Expose
    private int deviceSyncInterval;

    @SerializedName("samplingInterval")
    @Expose
    private int samplingInterval;

    @SerializedName("shouldAllowWithoutAuth")
    @Expose
    private String shouldAllowWithoutAuth;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("connectionTimeout")
    @Expose
    private int connectionTimeout;

    @SerializedName("keepAliveInterval")
    @Expose
    private int keepAliveInterval;

    @SerializedName("messageCacheThreshold")
    @Expose
    private int messageCacheThreshold;

    @SerializedName("offDutyInterval")
    @Expose
    private int offDutyInterval;

    /**
     * The only interval whose fallback is the constant 56 rather than a stored preference.
     */
    @SerializedName("httpLocationSyncInterval")
    @Expose
    private int httpLocationSyncInterval;

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; a missing key or any
     * other text gives false.
     */
    @SerializedName("sendMock")
    @Expose
    private boolean sendMock;

    /**
     * config must not be null. Numeric fields go through getInt, so missing or non-numeric values
     * become 0 unless a fallback below applies.
     */
    public GoldBugServerConfig(Map<String, String> config) {
        // String values are copied as-is, so a missing key leaves the field null.
        locationTopic = config.get("locationTopic");
        cleanSession = config.get("cleanSession");
        qos = config.get("qos");
        connectRetry = config.get("connectRetry");
        location = config.get("location");
        shouldAllowWithoutAuth = config.get("shouldAllowWithoutAuth");
        url = (config.get("url"));
        locationInterval = getInt(config.get("locationInterval"));
        deviceSyncInterval = getInt(config.get("deviceSyncInterval"));
        httpLocationSyncInterval = getInt(config.get("httpLocationSyncInterval"));
        // samplingInterval, connectionTimeout, keepAliveInterval and messageCacheThreshold have no
        // fallback and stay 0 when missing or unparsable.
        samplingInterval = getInt(config.get("samplingInterval"));
        offDutyInterval = getInt(config.get("offDutyInterval"));
        connectionTimeout = getInt(config.get("connectionTimeout"));
        keepAliveInterval = getInt(config.get("keepAliveInterval"));
        messageCacheThreshold = getInt(config.get("messageCacheThreshold"));
        // Logged before the fallbacks below, but none of these three fields has a fallback, so the
        // logged values are final.
        Logger.e("GoldBugServerConfig","[MQTT] Updated the values- " +
                "Connection timeout: "+connectionTimeout +", Keep alive: "+keepAliveInterval +", Message cache threshold: "+messageCacheThreshold);

        // Fall back to the stored values when these intervals are missing, zero or negative.
        if (locationInterval <= 0) {
            // Example: "abc" parses to 0, so the stored preference value is used; "-5" also falls
            // back.
            locationInterval = GoldBugConfigPreference.getInstance().getLocationInterval();
        }

        if (deviceSyncInterval <= 0) {
            deviceSyncInterval = GoldBugConfigPreference.getInstance().getDeviceSyncInterval();
        }

        if (offDutyInterval <= 0) {
            offDutyInterval = GoldBugConfigPreference.getInstance().getOffDutyInterval();
        }

        if (httpLocationSyncInterval <= 0) {
            httpLocationSyncInterval = 56;
        }

        sendMock =  Boolean.parseBoolean(config.get("sendMock"));
    }

    /**
     * Integer.parseInt throws on null, on surrounding whitespace and on values beyond int range,
     * and each failure is caught here as 0. So "15" gives 15, while " 15" and "3000000000" give 0.
     */
    private int getInt(String interval) {
        try {
            return Integer.parseInt(interval);
        } catch (Exception ignored) {
        }
        return 0;
    }

    public String getCleanSession() {
        return cleanSession;
    }

    public String getConnectRetry() {
        return connectRetry;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getDeviceSyncInterval() {
        return deviceSyncInterval;
    }

    public int getHttpLocationSyncInterval() {
        return httpLocationSyncInterval;
    }

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public String getLocation() {
        return location;
    }

    public int getLocationInterval() {
        return locationInterval;
    }

    public String getLocationTopic() {
        return locationTopic;
    }

    public int getMessageCacheThreshold() {
        return messageCacheThreshold;
    }

    public int getOffDutyInterval() {
        return offDutyInterval;
    }

    public String getQos() {
        return qos;
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }

    public boolean getSendMock() {
        return sendMock;
    }

    public String getShouldAllowWithoutAuth() {
        return shouldAllowWithoutAuth;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters store values directly with no validation, so they bypass the constructor's
     * fallbacks; for example, setLocationInterval(0) keeps 0.
     */
    public void setCleanSession(String cleanSession) {
        this.cleanSession = cleanSession;
    }

    public void setConnectRetry(String connectRetry) {
        this.connectRetry = connectRetry;
    }

    public void setDeviceSyncInterval(int deviceSyncInterval) {
        this.deviceSyncInterval = deviceSyncInterval;
    }

    public void setHttpLocationSyncInterval(int httpLocationSyncInterval) {
        this.httpLocationSyncInterval = httpLocationSyncInterval;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationInterval(int locationInterval) {
        this.locationInterval = locationInterval;
    }

    public void setLocationTopic(String locationTopic) {
        this.locationTopic = locationTopic;
    }

    public void setQos(String qos) {
        this.qos = qos;
    }

    public void setSamplingInterval(int samplingInterval) {
        this.samplingInterval = samplingInterval;
    }

    public void setShouldAllowWithoutAuth(String shouldAllowWithoutAuth) {
        this.shouldAllowWithoutAuth = shouldAllowWithoutAuth;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
