/*
 * Publishes the wrapped location message on the location topic through the Broker client. process
 * passes this object to the message's execute method. run publishes only when that client exists
 * and is connected; otherwise the location is dropped without retry or buffering, and an
 * MqttException is only logged.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.Broker;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public class BrokerPublishMessage extends GoldBugMessage implements Process {

    public BrokerPublishMessage(Message message) {
        super(message);
    }

    @Override
    public void process() {
        Logger.e("[BROKER] processing BrokerPublishMessage");
        mMessage.execute(this);
    }

    @Override
    public void run() {
        try {
            Logger.e("[BROKER] checking if client is connected");
            MqttClient mqttClient = Broker.getInstance().getClient();
            // When the client is null or disconnected nothing is sent or stored, unlike
            // LocationPublishMessage, which buffers the location.
            if (mqttClient != null && mqttClient.isConnected()) {
                Logger.e("[BROKER] checking connected");
                GoldBugConfig config = GoldBugInitializer.getInstance().getConfig();
                Logger.e("[BROKER] Topic Name: " + config.getLocationTopic() + " QoS: " + config.getQos() + " Clean Session: " + config.isCleanSession());
                // Uses the Broker client rather than the GoldBug one, though the topic and QoS
                // still come from the shared GoldBug config.
                mqttClient.publish(config.getLocationTopic(), mMessage.locationMessage.toByteArray(), config.getQos(), config.isCleanSession());
                Logger.e("[BROKER] pushed success");
            }
        } catch (MqttException e) {
            Logger.e("[BROKER] pushed failed " + e.toString());
        }
    }
}
