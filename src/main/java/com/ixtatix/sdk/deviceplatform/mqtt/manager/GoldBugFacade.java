package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.TaskExecutor;
import com.ixtatix.sdk.deviceplatform.common.analytics.manager.AnalyticsFacade;
import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.external.DpContentTask;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldbugAnalyticsPreference;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Entry point for MQTT publishing. It forwards to both GoldBugManager and BrokerManager and keeps
 * per-topic counts for analytics.
 */
public class GoldBugFacade extends Facade {
    private static volatile GoldBugFacade sFacade;
    private static long sAnalyticsStartTime = System.currentTimeMillis();
    private static HashMap<String, Integer> sCountMap = new HashMap<>();
    /**
     * 60000 ms, also used by setSamplingInterval when the given value is too small.
     */
    private static final long DEFAULT_SAMPLING_INTERVAL = TimeUnit.SECONDS.toMillis(60);
    private static long sSamplingInterval = DEFAULT_SAMPLING_INTERVAL;
    GoldBugManager mGoldBugManager;
    BrokerManager mBrokerManager;
    private GoldBugConfig mGoldBugConfig;
    private long mLastSyncTime;
    private static final String TAG = "GoldBugFacade";

    private GoldBugFacade() {
        Logger.e(TAG, "[MQTT] Mqtt Facade initialised");
        GoldBugInitializer.getInstance().getComponent().inject(this);
        mGoldBugConfig = GoldBugInitializer.getInstance().getConfig();
        // Injection above must run first, because both managers stay null until inject() returns.
        mGoldBugManager.connectAsync();
        mBrokerManager.init();

        // Counts persisted by an earlier run are reported once, then cleared. Both START-TIME and
        // END-TIME are set to now.
        HashMap<String, String> topicCountMap = GoldbugAnalyticsPreference.getInstance().getPendingCount();
        if (topicCountMap.size() > 0) {
            topicCountMap.put("START-TIME", "" + System.currentTimeMillis());
            topicCountMap.put("END-TIME", "" + System.currentTimeMillis());
            AnalyticsFacade.getInstance().sendEvent("CLIENT-MQTT-MESSAGE", topicCountMap);
        }
        GoldbugAnalyticsPreference.getInstance().clearPreference();
    }

    public static void destroy() {
        Logger.e(TAG, "[MQTT] Destroying Mqtt");
        if (sFacade != null && sFacade.mGoldBugManager != null) {
            sFacade.mGoldBugManager.destroy();
        }
    }

    private void doSync() {
        long currentTime = System.currentTimeMillis();
        // Submits at most one DpContentTask per sampling interval.
        if (Math.abs(currentTime - mLastSyncTime) > sSamplingInterval) {
            mLastSyncTime = System.currentTimeMillis();
            TaskExecutor.getInstance().submitTask(new DpContentTask(sSamplingInterval));
        }
    }

    public static GoldBugFacade getInstance() throws UnsupportedOperationException {
        // Throws until SocketInitializer has an instance, so that module must be set up first.
        synchronized (GoldBugFacade.class) {
            if (SocketInitializer.getInstance() == null) {
                throw new UnsupportedOperationException("[MQTT] Module Not initialized");
            }

            if (sFacade == null) {
                synchronized (GoldBugFacade.class) {
                    if (sFacade == null) {
                        sFacade = new GoldBugFacade();
                    }
                }
            }
            return sFacade;
        }
    }

    private synchronized void sendAnalyticsEvent(String topic) {
        if (sCountMap == null) {
            sCountMap = new HashMap<>();
        }
        // Each publish is counted twice: in preferences, which outlive a restart, and in sCountMap
        // for the 5-minute window.
        GoldbugAnalyticsPreference.getInstance().incrementTopicCount(topic);
        if (!sCountMap.containsKey(topic)) {
            sCountMap.put(topic, 1);
        } else {
            sCountMap.put(topic, sCountMap.get(topic) + 1);
        }
        // After 5 minutes, non-zero counts are reported and zeroed, the window restarts, and the
        // persisted counts are cleared because they are now reported.
        if (System.currentTimeMillis() - sAnalyticsStartTime > TimeUnit.MINUTES.toMillis(5)) {
            HashMap<String, String> topicCountMap = new HashMap<>();

            for (String topicName : sCountMap.keySet()) {
                if (sCountMap.get(topicName) > 0) {
                    topicCountMap.put(topicName, "" + String.valueOf(sCountMap.get(topicName)));
                    sCountMap.put(topicName, 0);
                }
            }
            if (topicCountMap.size() > 0) {
                topicCountMap.put("START-TIME", String.valueOf(sAnalyticsStartTime));
                sAnalyticsStartTime = System.currentTimeMillis();
                topicCountMap.put("END-TIME", String.valueOf(sAnalyticsStartTime));
                AnalyticsFacade.getInstance().sendEvent("CLIENT-MQTT-MESSAGE", topicCountMap);
            }
            GoldbugAnalyticsPreference.getInstance().clearPreference();
        }

    }

    public void publish(String topic, byte[] payload) {
        // A null or empty topic is dropped before it is counted.
        if (mGoldBugManager == null || TextUtils.isEmpty(topic)) {
            return;
        }
        sendAnalyticsEvent(topic);
        mGoldBugManager.publish(topic, payload, -1);
    }

    /**
     * Unlike the two-argument overload, this one skips the null and topic checks and is not
     * counted.
     */
    public void publish(String topic, byte[] payload, int qos) {
        mGoldBugManager.publish(topic, payload, qos);
    }

    public void publishLocationUpdates(LocationPB.Location location) {
        Logger.e(TAG, "[MQTT] Mqtt push request Accepted");
        mGoldBugManager.publishLocationUpdates(location);
        mBrokerManager.publishLocationUpdates(location);
        doSync();
    }

    /**
     * Takes seconds. Values below 15 fall back to 60 s, so 10 gives 60000 ms and 30 gives 30000
     * ms.
     */
    public static void setSamplingInterval(int samplingInterval) {
        if (samplingInterval < 15) {
            sSamplingInterval = DEFAULT_SAMPLING_INTERVAL;
        } else {
            sSamplingInterval = TimeUnit.SECONDS.toMillis(samplingInterval);
        }
    }

    @Override
    public void updateConfig() {
        Logger.e(TAG, "[MQTT] updating Mqtt client Config");
        mGoldBugConfig = GoldBugInitializer.getInstance().getConfig();
        if (mGoldBugManager != null) {
            mGoldBugManager.updateConfig();
        }
        if (mBrokerManager != null) {
            mBrokerManager.updateConfig();
        }
    }
}
