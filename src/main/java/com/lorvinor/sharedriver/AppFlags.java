package com.lorvinor.sharedriver;

/**
 * Process-wide switches of the share-driver app: whether it is enabled (the driver app has handed a
 * share session to it) and whether it runs on the driver's own device (BYOD).
 */
public class AppFlags {

    private static volatile boolean enabled = true;
    private static volatile boolean byod = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Leaving for the home screen is allowed only while the app is enabled. */
    public static boolean canGoHome() {
        return enabled;
    }

    public static boolean isByod() {
        return byod;
    }

    public static void setByod(boolean value) {
        byod = value;
    }
}
