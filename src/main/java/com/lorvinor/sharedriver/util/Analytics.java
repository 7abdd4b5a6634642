package com.lorvinor.sharedriver.util;

import com.lorvinor.sharedriver.SDApplication;

import java.util.HashMap;
import java.util.Map;

/** The share-driver app's analytics events, handed to the Application's logEvent. */
public class Analytics {

    public static void logEvent(Map<String, String> attributes, int eventCode, String name) {
        SDApplication.getInstance().logEvent(eventCode, name, attributes);
    }

    public static AnalyticsEvent newEvent() {
        return new AnalyticsEvent();
    }

    /** One event: its attributes, then send with its name and the booking (krn) it is about. */
    public static class AnalyticsEvent {

        private final HashMap<String, String> attributes = new HashMap<>();

        public AnalyticsEvent put(String key, String value) {
            attributes.put(key, value);
            return this;
        }

        public void send(String name, String krn) {
            attributes.put("krn", krn);
            logEvent(attributes, 0, name);
        }
    }
}
