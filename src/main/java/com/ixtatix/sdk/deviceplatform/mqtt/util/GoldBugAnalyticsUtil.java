/*
 * Counts MQTT client events in two places. Batch sizes and per-network connect/disconnect events
 * go to counters on the shared AnalyticsPref. The log* methods instead add to string-keyed counts
 * inside per-event maps held in the static GoldBugDataMap.eventMap. Each log* method fetches its
 * event's inner map by a GoldBugEvent key and does nothing when that map is absent, so an event is
 * counted only once its map is present in eventMap. All of these map counts go through
 * incrementCount.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

import com.ixtatix.sdk.deviceplatform.common.base.preferences.AnalyticsPref;
import com.ixtatix.sdk.deviceplatform.common.base.utils.NetworkUtil;

import java.util.HashMap;

public class GoldBugAnalyticsUtil {

    public static void captureBatchEvent(int batchSize) {
        AnalyticsPref analyticsPref = AnalyticsPref.getInstance();
        // Sizes 0 to 4 go to the under-5 counter, 5 to 9 to the under-10 counter, and 10 or more
        // (for example 12) to the others counter. Negative sizes fall into the under-5 bucket.
        if (batchSize < 5) {
            analyticsPref.incrementBatchLessThan5();
        } else if (batchSize < 10) {
            analyticsPref.incrementBatchLessThan10();
        } else {
            analyticsPref.incrementBatchOthers();
        }
    }

    public static void captureEvent(boolean isConnected) {
        AnalyticsPref analyticsPref = AnalyticsPref.getInstance();
        int networkType = NetworkUtil.getNetworkType();
        // Only network types 2 and 3 are counted. Any other value returned by NetworkUtil matches
        // no case, so nothing is recorded.
        switch (networkType) {
            case 2:
                if (isConnected) {
                    analyticsPref.incrementConnectNetworkType2g();
                } else {
                    analyticsPref.incrementDisConnectNetworkType2g();
                }
                break;
            case 3:
                if (isConnected) {
                    analyticsPref.incrementConnectNetworkType3g();
                } else {
                    analyticsPref.incrementDisConnectNetworkType3g();
                }
                break;
        }
    }

    /**
     * Adds one to the count under key. An absent key starts at 1, and an existing 1 becomes 2. A
     * null map is ignored, and because HashMap accepts a null key, a null key is counted like any
     * other.
     */
    public static void incrementCount(HashMap<String, Integer> map, String key) {
        if (map == null) {
            return;
        }
        if (!map.containsKey(key)) {
            map.put(key, 1);
        } else {
            map.put(key, map.get(key) + 1);
        }
    }

    public static void logBufferFull() {
        HashMap<String, HashMap<String, Integer>> eventMap = GoldBugDataMap.eventMap;
        HashMap<String, Integer> map = eventMap.get(GoldBugConstants.GoldBugEvent.KEY_BUFFER_FULL);
        // The buffer-full, connection-lost and task-submit events each keep a single running total
        // under the shared "count" key in their own map.
        if (map == null) {
            return;
        }
        incrementCount(map, GoldBugConstants.GoldBugEvent.Count.COUNT);
    }

    public static void logConnectionAttempt() {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_CONNECTION_ATTEMPT);
        if (map == null) {
            return;
        }
        // Attempts are counted under the ConnectionAttempt key, not under the "count" key that the
        // other single-total events use.
        incrementCount(map, GoldBugConstants.GoldBugEvent.ConnectionAttempt.CONNECTION_COUNT);
    }

    public static void logConnectionFailedAttempt(Exception exception) {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_CONNECTION_FAILED_REASON);
        if (map == null) {
            return;
        }
        // The key is exception.toString(), which is the class name plus any message, so each
        // distinct message gets its own counter. A null exception throws NullPointerException
        // here, once the map lookup has succeeded.
        incrementCount(map, exception.toString());
    }

    public static void logConnectionFailedAttemptNoToken() {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_CONNECTION_FAILED_REASON);
        if (map == null) {
            return;
        }
        // Shares the failed-reason map with logConnectionFailedAttempt, but counts under the fixed
        // no-token reason key instead of an exception string.
        incrementCount(map, GoldBugConstants.GoldBugEvent.FailureReason.NO_AUTH_TOKEN_AVAILABLE);
    }

    public static void logConnectionLost() {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_CONNECTION_LOST);
        if (map == null) {
            return;
        }
        incrementCount(map, GoldBugConstants.GoldBugEvent.Count.COUNT);
    }

    public static void logLocationParseFailed(String cause) {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_LOC_PARSE_FAILED);
        if (map == null) {
            return;
        }
        // The cause text itself is the key, so each distinct cause string gets its own count.
        incrementCount(map, cause);
    }

    public static void logLocationTaskSubmit() {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_LOC_TASKS);
        if (map == null) {
            return;
        }
        incrementCount(map, GoldBugConstants.GoldBugEvent.Count.COUNT);
    }

    public static void logMessageArrived(String topic) {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_MESSAGE_RECEIVED);
        if (map == null) {
            return;
        }
        // Each distinct topic string becomes its own key in the received-message map.
        incrementCount(map, topic);
    }

    public static void logMessageDelivery(String status) {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_MESSAGE_DELIVERY);
        if (map == null) {
            return;
        }
        // Each delivery status string is counted separately under its own key.
        incrementCount(map, status);
    }

    public static void logMessageParseFailed(String topic) {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_MESSAGE_PARSE_FAILED);
        if (map == null) {
            return;
        }
        // Counts per topic, like logMessageArrived, but in the parse-failure map.
        incrementCount(map, topic);
    }

    public static void logMessageTaskSubmit() {
        HashMap<String, Integer> map = GoldBugDataMap.eventMap.get(
                GoldBugConstants.GoldBugEvent.KEY_MSG_TASKS);
        if (map == null) {
            return;
        }
        incrementCount(map, GoldBugConstants.GoldBugEvent.Count.COUNT);
    }

}
