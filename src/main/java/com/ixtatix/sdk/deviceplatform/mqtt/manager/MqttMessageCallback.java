/*
 * Callback contract that takes a received message string and returns a string.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

public interface MqttMessageCallback {
    String onMqttMessageReceived(String message);
}
