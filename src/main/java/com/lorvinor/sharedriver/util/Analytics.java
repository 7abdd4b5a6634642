package com.lorvinor.sharedriver.util;

import com.lorvinor.sharedriver.SDApplication;

import java.util.Map;

/** The share-driver app's analytics events, handed to the Application's logEvent. */
public class Analytics {

    public static void logEvent(Map<String, String> attributes, int eventCode, String name) {
        SDApplication.getInstance().logEvent(eventCode, name, attributes);
    }
}
