/* Stand-in for the New Relic Android agent (not served): the called members only; records nothing, delegates to the real calls. */
package com.newrelic.agent.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class NewRelic {
    private static final Map<String, Object> ATTRIBUTES = new HashMap<>();
    private final String token;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    /**
     * Empty body, so nothing starts; the real agent begins collecting and reporting here.
     */
    public void start(Context context) {
    }

    public static void enableFeature(FeatureFlag flag) {
    }

    public static boolean setAttribute(String name, String value) {
        ATTRIBUTES.put(name, value);
        return true;
    }

    public static boolean setAttribute(String name, boolean value) {
        ATTRIBUTES.put(name, value);
        return true;
    }

    public static boolean setAttribute(String name, double value) {
        ATTRIBUTES.put(name, value);
        return true;
    }

    /**
     * Always false here, while the real agent records the exception.
     */
    public static boolean recordHandledException(Exception exception) {
        return false;
    }

    public static void setInteractionName(String name) {
    }

    public static String startInteraction(String name) {
        return name;
    }
}
