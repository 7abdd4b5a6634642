/*
 * Holds shared static MQTT state: one set of topics to publish to, one set of topics to subscribe
 * to, and a map from event names to per-key integer counters. The static initializer fills both
 * topic sets from GoldBugConfigPreference and GoldBugUtil when the class first loads. clearTopics
 * empties both sets and the stored subscribed topics, and fillTopics adds topics again from the
 * same sources. clearEventsMap empties each counter map but keeps the event names as keys.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;

public class GoldBugDataMap {
    public static HashSet<String> mSubscribedTopics = new HashSet<String>();
    public static HashSet<String> mPublishTopics = new HashSet<String>();

    /**
     * Keys are the eleven event names added below, and each maps to its own empty counter map.
     */
    public static HashMap<String, HashMap<String, Integer>> eventMap;

    static {
        eventMap = new HashMap<>(11);
        eventMap.put("message_sent", new HashMap<String, Integer>());
        eventMap.put("message_received", new HashMap<String, Integer>());
        eventMap.put("connection_attempt", new HashMap<String, Integer>());
        eventMap.put("connection_failed_reason", new HashMap<String, Integer>());
        eventMap.put("message_delivery", new HashMap<String, Integer>());
        eventMap.put("buffer_full", new HashMap<String, Integer>());
        eventMap.put("message_parse_failed", new HashMap<String, Integer>());
        eventMap.put("loc_parse_failed", new HashMap<String, Integer>());
        eventMap.put("connection_lost", new HashMap<String, Integer>());
        eventMap.put("location_tasks", new HashMap<String, Integer>());
        eventMap.put("message_tasks", new HashMap<String, Integer>());

        // Runs on first class load, so GoldBugConfigPreference and the device identity must be
        // usable by then.
        mPublishTopics.add(GoldBugConfigPreference.getInstance().getLocationTopic());
        mPublishTopics.add(GoldBugUtil.getAckTopic());
        mSubscribedTopics.add(GoldBugUtil.getDeviceTopic());
        mSubscribedTopics.addAll(GoldBugConfigPreference.getInstance().getSubscribedTopics());

    }

    /**
     * Both log lines report the number of event names (11), not the number of counters, because
     * only the inner maps are cleared.
     */
    public static void clearEventsMap() {
        Logger.e("[MQTT] clearing Events map size:" + eventMap.size());
        if (eventMap != null) {
            for (String event : eventMap.keySet()) {
                // Keeping each event key means lookups by event name still find a map after
                // clearing.
                eventMap.get(event).clear();
            }
        }
        Logger.e("[MQTT] cleared Events map size:" + eventMap.size());

    }

    public static void clearTopics() {
        Logger.e("[MQTT] clearing Topics");
        if (mSubscribedTopics != null) {
            mSubscribedTopics.clear();
        }
        if (mPublishTopics != null) {
            mPublishTopics.clear();
        }
        // Also clears the stored subscribed topics, so a later fillTopics re-adds only what the
        // preference returns at that point.
        GoldBugConfigPreference.getInstance().clearSubscribedTopics();
    }

    /**
     * Both fields are sets, so calling this twice adds no duplicate topics.
     */
    public static void fillTopics() {
        Logger.e("[MQTT] Filling Topics");
        mPublishTopics.add(GoldBugConfigPreference.getInstance().getLocationTopic());
        mPublishTopics.add(GoldBugUtil.getAckTopic());
        mSubscribedTopics.add(GoldBugUtil.getDeviceTopic());
        mSubscribedTopics.addAll(GoldBugConfigPreference.getInstance().getSubscribedTopics());
    }
}
