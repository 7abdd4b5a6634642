/*
 * Keeps the broker URL, enable flag and send frequency in the preference store named
 * "mqtt_config_preference" and assembles them into a GoldBugConfig. The frequency is written in
 * seconds but stored and read in milliseconds, and getConfig reads each value back through the
 * getters, so their defaults and floors apply to it.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.BasePreference;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;

import java.util.concurrent.TimeUnit;

public class BrokerPreference extends BasePreference {

    private static volatile BrokerPreference ourInstance;

    /**
     * Creates the single instance on the first call while holding the class lock and returns that
     * same instance on later calls.
     */
    public static BrokerPreference getInstance() {
        synchronized (BrokerPreference.class) {
            if (ourInstance == null) {
                synchronized (BrokerPreference.class) {
                    if (ourInstance == null) {
                        ourInstance = new BrokerPreference();
                    }
                }
            }
            return ourInstance;
        }
    }

    private final String KEY_BROKER_URL = "key_broker_url";

    private final String KEY_BROKER_FREQUENCY = "key_broker_frequency";

    private final String KEY_BROKER_ENABLED = "key_broker_enabled";

    protected BrokerPreference() {
        super("mqtt_config_preference");
    }

    public synchronized GoldBugConfig getConfig() {
        GoldBugConfig goldBugConfig = new GoldBugConfig();
        goldBugConfig.setUrl(getUrl());
        // Reports enabled only when the flag is set and a non-empty URL is stored; an unset flag
        // reads as false.
        goldBugConfig.setEnabled(isEnabled() && !TextUtils.isEmpty(getUrl()));
        goldBugConfig.setLocationSyncInterval(getBrokerFrequency());
        return goldBugConfig;
    }

    public int getBrokerFrequency() {
        int brokerFrequencyInMs = getInt(KEY_BROKER_FREQUENCY, 0);
        // Values under 5000 ms, including the unset default of 0, become 5000, so a stored 3000 is
        // read as 5000.
        if (brokerFrequencyInMs < 5000) {
            // Default value is 5 seconds
            brokerFrequencyInMs = 5000;
        }
        return brokerFrequencyInMs;
    }

    public String getUrl() {
        return getString(KEY_BROKER_URL);
    }

    public boolean isEnabled() {
        return getBoolean(KEY_BROKER_ENABLED, false);
    }

    public void setBrokerFrequency(int brokerFrequencyInS) {
        // Converts seconds to milliseconds before storing, so 10 is stored as 10000 and 3 as 3000,
        // which getBrokerFrequency later raises to 5000.
        setInt(KEY_BROKER_FREQUENCY, (int) TimeUnit.SECONDS.toMillis(brokerFrequencyInS));
    }

    public void setEnabled(boolean enabled) {
        setBoolean(KEY_BROKER_ENABLED, enabled);
    }

    public void setUrl(String url) {
        setString(KEY_BROKER_URL, url);
    }

}
