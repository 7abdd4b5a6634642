/*
 * Feature checks for the SDK. Each of the four methods returns true without checking anything.
 */
package com.ixtatix.sdk.deviceplatform.utils;

public final class SdkUtil {
    public static boolean isNetworkSdkAvailable() {
        return true;
    }

    public static boolean isFatSdk() {
        return true;
    }

    public static boolean isFpAvailableAvailable() {
        return true;
    }

    public static boolean isMqttAvailableAvailable() {
        return true;
    }
}
