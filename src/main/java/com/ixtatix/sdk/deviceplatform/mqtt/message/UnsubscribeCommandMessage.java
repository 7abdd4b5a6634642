/*
 * Carries out an unsubscribe command on a new background thread, undoing SubscribeCommandMessage.
 * It unsubscribes the client from the message's topic and removes that topic from the saved
 * preferences and from mSubscribedTopics, so PublishCommandMessage may publish to it again. Unlike
 * the other two commands, it checks no topic set before acting. Exceptions become ack text, and
 * the inherited run is called in finally.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;
import com.ixtatix.sdk.deviceplatform.mqtt.model.MessagePB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;

import org.eclipse.paho.client.mqttv3.MqttException;

public class UnsubscribeCommandMessage extends CommandMessage {
    private static final String TAG = "UnsubscribeCommandMessage";

    public UnsubscribeCommandMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        // A null protoMessage skips the thread and super.run.
        if (mMessage.protoMessage != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.e(TAG, "[MQTT] UnsubscribeCommandMessage is executing");
                        MessagePB.Content content = mMessage.protoMessage.getMessageContent();
                        // If this throws, the topic stays in preferences and in mSubscribedTopics.
                        GoldBug.getInstance().getClient().unsubscribe(content.getTopic());
                        GoldBugConfigPreference.getInstance().removeSubscribedTopic(content.getTopic());
                        GoldBugDataMap.mSubscribedTopics.remove(content.getTopic());
                        Logger.e(TAG, "[MQTT] UnsubscribeCommandMessage is executed");
                    } catch (MqttException ex) {
                        Logger.e(TAG, "[MQTT] UnsubscribeCommandMessage error: " + ex.toString());
                        buildAckMessage("Reason:" + ex.getReasonCode() + " :: Message:" + ex.toString());
                    } catch (Exception e) {
                        Logger.e(TAG, "[MQTT] UnsubscribeCommandMessage error: " + e.toString());
                        buildAckMessage("Message: " + e.toString());
                    } finally {
                        // Runs whether or not the unsubscribe succeeded.
                        UnsubscribeCommandMessage.super.run();
                    }
                }
            }).start();
        }
    }
}
