/*
 * Contract for reporting a named analytics event with a single value, one key-value pair or a map.
 */
package com.ixtatix.sdk.deviceplatform.common.analytics.internal;

import java.util.Map;

public interface IAnalytics {

  void sendEvent(String eventName, String value);

  void sendEvent(String eventName, String key, String value);

  void sendEvent(String eventName, Map<String, String> eventMap);

}
