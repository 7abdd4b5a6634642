/*
 * Publishes a batch of location messages as one LocationList on the location topic. process passes
 * this object to the message's publish method. If the network or the GoldBug client is down, or
 * the publish throws an MqttException, a non-empty batch goes to the injected
 * MemoryPersistentManager as failed messages. After a successful send, the batch size is added to
 * the "locations_batch" counter in the "message_sent" analytics map.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.common.base.utils.NetworkUtil;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;
import com.ixtatix.sdk.deviceplatform.tracking.util.MessageUtil;

import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public class LocationBatchPublishMessage extends GoldBugMessage implements Process {
    private static final String TAG = "LocationBatchPublishMessage";
    /**
     * Set by the component's inject call in the constructor, so it is ready before process or run
     * is used.
     */
    @Inject
    MemoryPersistentManager memoryPersistentManager;

    public LocationBatchPublishMessage(Message message) {
        super(message);
        GoldBugInitializer.getInstance().getComponent().inject(this);
    }

    @Override
    public void process() {
        Logger.e(TAG, "[MQTT] LocationBatchPublishMessage : process");
        mMessage.publish(this);
    }

    @Override
    public void run() {
        Logger.e(TAG, "[MQTT] LocationBatchPublishMessage -> run");
        LocationPB.LocationList list = MessageUtil.getLocationList(mMessage.locationMessages);
        try {
            MqttClient mqttClient = GoldBug.getInstance().getClient();
            // Either check failing is treated as no network: nothing is published, and the batch
            // is kept if it is non-empty.
            if (!NetworkUtil.isNetworkConnected() || !mqttClient.isConnected()) {
                Logger.e(TAG, "[MQTT] Batch update failed because of : No network");
                //network disconnected
                if (mMessage.locationMessages.size() > 0){
                    //persisting batch in cache
                    memoryPersistentManager.addFailedMessages(mMessage.locationMessages);
                }
                return;
            }
            GoldBugConfig config = GoldBugInitializer.getInstance().getConfig();
            Logger.e(TAG, "[MQTT] list size:" + mMessage.locationMessages.size() + " Topic Name:" + config.getLocationTopic() + "Clean Session: " + config.isCleanSession());
            mqttClient.publish(config.getLocationTopic(), list.toByteArray(), config.getQos(), config.isCleanSession());
            Logger.e(TAG, "[MQTT] list of locations sent : " + list.toString().replace("\n", " "));
            HashMap<String, Integer> eventValues=GoldBugDataMap.eventMap.get("message_sent");
            if (eventValues != null) {
                // The first batch creates the counter and later batches add to it; for example,
                // batches of 5 and then 3 locations leave 8.
                if (!eventValues.containsKey("locations_batch")) {
                    eventValues.put("locations_batch", mMessage.locationMessages.size());
                } else {
                    int currentValue = eventValues.get("locations_batch");
                    eventValues.put("locations_batch", currentValue + mMessage.locationMessages.size());
                }
            }
        } catch (MqttException e) {
            Logger.e(TAG, "[MQTT] Batch update failed because of :  " + e.toString());
            // An empty batch is dropped rather than stored.
            if (mMessage.locationMessages.size() > 0) {
                memoryPersistentManager.addFailedMessages(mMessage.locationMessages);
            }
        }
    }
}
