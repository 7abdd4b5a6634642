/*
 * Keeps MQTT analytics counters as ints in the private preference file analytics_preference. Each
 * public method bumps one key by one through increment; a missing key counts from 0, so the first
 * call stores 1.
 */
package com.ixtatix.sdk.deviceplatform.common.base.preferences;

/**
 * Counters of MQTT traffic for analytics: batch sizes, connects and disconnects by network type,
 * and messages received.
 */
public class AnalyticsPref extends BasePreference {

    private static AnalyticsPref ourInstance;

    /**
     * Created lazily on the first call; the lock stops two threads from each making an instance.
     */
    public static synchronized AnalyticsPref getInstance() {
        if (ourInstance == null) {
            ourInstance = new AnalyticsPref();
        }
        return ourInstance;
    }

    private AnalyticsPref() {
        super("analytics_preference");
    }

    /**
     * Locked on the single instance so two threads cannot both read the same count and lose one
     * step. apply updates memory at once, so the next getInt already sees the new value.
     */
    private synchronized void increment(String key) {
        setInt(key, getInt(key, 0) + 1);
    }

    public void incrementBatchLessThan5() {
        increment("batch_less_than_5");
    }

    public void incrementBatchLessThan10() {
        increment("batch_less_than_10");
    }

    public void incrementBatchOthers() {
        increment("batch_others");
    }

    public void incrementConnectNetworkType2g() {
        increment("connect_2g");
    }

    public void incrementDisConnectNetworkType2g() {
        increment("disconnect_2g");
    }

    public void incrementConnectNetworkType3g() {
        increment("connect_3g");
    }

    public void incrementDisConnectNetworkType3g() {
        increment("disconnect_3g");
    }

    public void incrementMsgReceivedCount() {
        increment("msg_received");
    }
}
