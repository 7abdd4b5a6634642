/*
 * Carries out a publish command on a new background thread. It publishes the message's data bytes
 * to its topic unless that topic is in mSubscribedTopics; in that case it builds a rejection ack
 * instead. A successful publish increments pub_commands in the message_sent event map and records
 * the topic in mPublishTopics, which SubscribeCommandMessage checks. Exceptions are turned into
 * ack text, and the inherited run is called in finally after either success or failure.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;
import com.ixtatix.sdk.deviceplatform.mqtt.model.MessagePB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugAnalyticsUtil;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;

import java.util.HashMap;

import org.eclipse.paho.client.mqttv3.MqttException;

public class PublishCommandMessage extends CommandMessage {
    private static final String TAG = "PublishCommandMessage";

    public PublishCommandMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        // A null protoMessage means no thread is started, no ack is built and super.run is never
        // called.
        if (mMessage.protoMessage != null) {
            // run returns at once; the publish and the ack happen later on this thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.e(TAG, "[MQTT] PublishCommandMessage is executing");
                        MessagePB.Content content = mMessage.protoMessage.getMessageContent();
                        // For example, if topic "a" was subscribed by command, a publish to "a" is
                        // refused here.
                        if (!GoldBugDataMap.mSubscribedTopics.contains(content.getTopic())) {
                            GoldBugConfig config = GoldBugInitializer.getInstance().getConfig();
                            // The QoS and the last flag both come from GoldBugConfig.
                            GoldBug.getInstance().getClient().publish(content.getTopic(), content.getDataBytes().toByteArray(), config.getQos(), config.isCleanSession());
                            HashMap<String, Integer> eventMap = GoldBugDataMap.eventMap.get("message_sent");
                            // The counter is skipped when the message_sent map is missing.
                            if (eventMap != null) {
                                GoldBugAnalyticsUtil.incrementCount(eventMap, "pub_commands");
                            }
                            // The topic is recorded only after publish returns, so a failed
                            // publish does not block later subscriptions to it.
                            GoldBugDataMap.mPublishTopics.add(content.getTopic());
                        } else {
                            buildAckMessage("Rejected reason same topic");
                            Logger.e(TAG, "[MQTT] PublishCommandMessage Rejected reason same topic ");
                        }
                        Logger.e(TAG, "[MQTT] PublishCommandMessage is executed");
                    } catch (MqttException ex) {
                        Logger.e(TAG, "[MQTT] PublishCommandMessage error: " + ex.toString());
                        // The MQTT reason code is included so the ack can tell broker errors
                        // apart.
                        buildAckMessage("Reason:" + ex.getReasonCode() + " :: Message:" + ex.toString());
                    } catch (Exception e) {
                        Logger.e(TAG, "[MQTT] PublishCommandMessage error: " + e.toString());
                        buildAckMessage("Message: " + e.toString());
                    } finally {
                        // The qualified super is needed inside the anonymous Runnable to reach
                        // CommandMessage.run.
                        PublishCommandMessage.super.run();
                    }
                }
            }).start();
        }
    }
}
