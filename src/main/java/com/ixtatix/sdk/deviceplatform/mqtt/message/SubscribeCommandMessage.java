/*
 * Carries out a subscribe command on a new background thread. It subscribes to the message's topic
 * at QoS 1 unless the topic is in mPublishTopics, so a topic published by command is not also
 * subscribed. A successful subscription is saved through GoldBugConfigPreference and added to
 * mSubscribedTopics, which PublishCommandMessage checks. Rejections and exceptions become ack text
 * through buildAckMessage, and the inherited run is called in finally.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;
import com.ixtatix.sdk.deviceplatform.mqtt.model.MessagePB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;

import org.eclipse.paho.client.mqttv3.MqttException;

public class SubscribeCommandMessage extends CommandMessage {
    private static final String TAG = "SubscribeCommandMessage";

    public SubscribeCommandMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        // With a null protoMessage nothing runs at all, including super.run.
        if (mMessage.protoMessage != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.e(TAG, "[MQTT] SubscribeCommandMessage is executing");
                        MessagePB.Content content = mMessage.protoMessage.getMessageContent();
                        if (!GoldBugDataMap.mPublishTopics.contains(content.getTopic())) {
                            // If subscribe throws, the next three lines are skipped and the topic
                            // is neither saved nor recorded.
                            GoldBug.getInstance().getClient().subscribe(content.getTopic(), 1);
                            Logger.e("[MQTT] Subscribing to topic : ", content.getTopic());
                            // The topic is saved in preferences as well as in the in-memory set.
                            GoldBugConfigPreference.getInstance().addToSubscribedTopic(content.getTopic());
                            GoldBugDataMap.mSubscribedTopics.add(content.getTopic());
                        } else {
                            buildAckMessage("Rejected reason same topic");
                            Logger.e(TAG, "[MQTT] SubscribeCommandMessage Rejected reason same topic ");
                        }
                        Logger.e(TAG, "[MQTT] SubscribeCommandMessage is executed");
                    } catch (MqttException ex) {
                        Logger.e(TAG, "[MQTT] SubscribeCommandMessage error: " + ex.toString());
                        // The broker reason code goes into the ack text.
                        buildAckMessage("Reason: " + ex.getReasonCode() + " :: Message: " + ex.toString());
                    } catch (Exception e) {
                        Logger.e(TAG, "[MQTT] SubscribeCommandMessage error: " + e.toString());
                        buildAckMessage("Message: " + e.toString());
                    } finally {
                        // Runs after both success and failure.
                        SubscribeCommandMessage.super.run();
                    }
                }
            }).start();
        }
    }
}
