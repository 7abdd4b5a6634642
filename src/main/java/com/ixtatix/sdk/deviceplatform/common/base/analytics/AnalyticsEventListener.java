/*
 * Callback the host app passes to SdkManager.initialise; SdkManager hands it out through
 * getAnalyticsEventListener.
 */
package com.ixtatix.sdk.deviceplatform.common.base.analytics;

import java.util.Map;

public interface AnalyticsEventListener {
    void dpSdkAnalyticsEvent(String event, Map<String, String> eventProperties);

    void dpSdkAnalyticsFabricEvent(String category, int grid, String action, Map<String, String> eventProperties);
}
