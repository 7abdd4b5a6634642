package com.lorvinor.oladriver.activity;

import java.util.HashMap;
import java.util.Map;

import analytics3.InstrumentationManager;

/**
 * Records the app's state events (a screen's state, the state it came from, its status) with the
 * device and the times they happened, as instrumentation events.
 */
public class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void recordEvent(int event, int eventSubCode, int statusCode, String deviceId, long eventTime, long clientTime) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("event", String.valueOf(event));
        attributes.put("sub_code", String.valueOf(eventSubCode));
        attributes.put("status", String.valueOf(statusCode));
        attributes.put("device_id", String.valueOf(deviceId));
        attributes.put("event_time", String.valueOf(eventTime));
        attributes.put("client_time", String.valueOf(clientTime));
        InstrumentationManager.getInstance().sendEvent(1, "AppState", attributes);
    }
}
