/*
 * Rebroadcasts a received MQTT data message to other apps as an Android Intent that carries the
 * topic and the data string, and then runs the inherited DataMessage step.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class OtherAppsDataMessage extends DataMessage {
    public OtherAppsDataMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        // When protoMessage is null nothing happens: there is no broadcast, no log and no
        // super.run.
        if (mMessage.protoMessage != null) {
            Logger.e("[MQTT] OtherAppsDataMessage is broadcasting");
            Intent intent = new Intent();
            intent.setAction("com.android.intent.action.MQTT");
            intent.putExtra("message_topic", mMessage.protoMessage.getMessageContent().getTopic());
            intent.putExtra("mqtt_message_payload", mMessage.protoMessage.getMessageContent().getData());
            // Only receivers holding this permission get the broadcast.
            SdkManager.getInstance().getContext().sendBroadcast(intent, "com.ixtatix.sdk.deviceplatform.permission.MQTT_RECEIVE_MESSAGE_BROADCAST");
            // The inherited step runs only after the broadcast has been sent.
            super.run();
            Logger.e("[MQTT] OtherAppsDataMessage broadcast sent");
        }
    }
}
