/*
 * Builds analytics records and passes them to the listener registered with SdkManager. Each
 * sendEvent overload turns its arguments into a map and routes it to one private method. That
 * method adds the device IMEI, a client timestamp and the event name, and stores the map as JSON
 * under "data". It then hands the record on with a fixed source, schema name and schema version.
 * The instance is created lazily, and its constructor reads the IMEI and picks the schema version
 * from the build mode.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixtatix.sdk.deviceplatform.common.base.Facade;
import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.analytics.AnalyticsEventListener;
import com.ixtatix.sdk.deviceplatform.common.base.utils.CommonUtils;
import com.ixtatix.sdk.deviceplatform.common.base.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

@Instrumented
public class AnalyticsFacade extends Facade {


    /**
     * Volatile so that the lazily created instance is published to other threads fully
     * constructed.
     */
    private static volatile AnalyticsFacade sInstance;

    /**
     * These are the keys of the outgoing record: "data" holds the caller's map as JSON and "event"
     * holds the event name.
     */
    private final String KEY_IMEI = "imei";
    private final String KEY_TIMESTAMP = "clientTimestamp";
    private final String KEY_DATA = "data";
    private final String KEY_EVENT = "event";

    private final String SCHEMA = "device_platform_generic_app_event";
    private final String SOURCE = "device_platform";
    /**
     * Not final because the constructor lowers it from 3 to 1 in production mode.
     */
    private int SCHEMA_VERSION = 3;

    private String mImei;
    Gson gson;

    public static synchronized AnalyticsFacade getInstance() {
        if (sInstance == null) {
            synchronized (AnalyticsFacade.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsFacade();
                }
            }
        }
        return sInstance;
    }

    private AnalyticsFacade() {
        mImei = DeviceUtils.getDeviceImei();
        gson = new Gson();
        // Production builds report with schema version 1
        if(CommonUtils.isProductionMode()) {
            SCHEMA_VERSION = 1;
        }
    }

    /**
     * For example, sendEvent("login", "ok") yields imei, clientTimestamp, event "login" and data
     * "{\"login\":\"ok\"}".
     */
    private void sendAnaltyticsEventToClientApp(String event, Map<String, String> inputData) {
        HashMap<String, String> data = new HashMap<String, String>(4);
        // The IMEI may not have been available at construction time
        if (TextUtils.isEmpty(mImei)) {
            mImei = DeviceUtils.getDeviceImei();
        }
        data.put(KEY_IMEI, mImei);
        // The timestamp is wall-clock milliseconds since the epoch, stored as a decimal string.
        data.put(KEY_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        Map<String, String> eventMap = new HashMap<String, String>(4);
        // The caller's entries are copied, so its map is not held. A null inputData throws
        // NullPointerException here.
        eventMap.putAll(inputData);
        data.put(KEY_EVENT, event);
        // Serialization goes through the New Relic Gson instrumentation
        data.put(KEY_DATA, gson instanceof Gson ? GsonInstrumentation.toJson(gson, eventMap) : gson
                .toJson(eventMap));
        AnalyticsEventListener analyticsEventListener =
                SdkManager.getInstance().getAnalyticsEventListener();
        // With no listener registered, the record is built and then dropped.
        if (analyticsEventListener != null) {
            analyticsEventListener
                    .dpSdkAnalyticsFabricEvent(SOURCE, SCHEMA_VERSION, SCHEMA, data);
        }
    }

    /**
     * The event name serves both as the record's event and as the key of the single map entry.
     */
    public void sendEvent(String event, String value) {
        Map<String, String> eventMap = new HashMap<String, String>(1);
        eventMap.put(event, value);
        sendAnaltyticsEventToClientApp(event, eventMap);
    }

    public void sendEvent(String event, Map<String, String> eventMap) {
        sendAnaltyticsEventToClientApp(event, eventMap);
    }

    /**
     * Unlike the two-argument form, the map key is given separately from the event name.
     */
    public void sendEvent(String event, String key, String value) {

        Map<String, String> eventMap = new HashMap<String, String>(3);
        eventMap.put(key, value);
        sendAnaltyticsEventToClientApp(event, eventMap);

    }
}
