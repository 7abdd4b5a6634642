/*
 * Delivers a received data message to the host app as a broadcast Intent carrying its topic and
 * payload, then acknowledges it through DataMessage.run. Nothing happens when the message has no
 * protobuf body.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import android.content.Intent;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class BroadcastCommandMessage extends DataMessage {

    public BroadcastCommandMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        if (mMessage.protoMessage != null) {
            Logger.e("[MQTT] BroadcastCommandMessage is broadcasting");
            Intent intent = new Intent();
            intent.setAction("com.ixtatix.sdk.deviceplatform.action.MQTT_INTERNAL");
            intent.putExtra("message_topic", mMessage.protoMessage.getMessageContent().getTopic());
            intent.putExtra("mqtt_message_payload",
                    mMessage.protoMessage.getMessageContent().getData());
            // Limits delivery to the package of the SDK context's app, and the permission passed
            // to sendBroadcast further limits which receivers get it.
            intent.setPackage(SdkManager.getInstance().getContext().getPackageName());
            SdkManager.getInstance().getContext().sendBroadcast(intent, "com.ixtatix.sdk.deviceplatform.permission.MQTT_RECEIVE_MESSAGE_BROADCAST");
            super.run();
            Logger.e("[MQTT] BroadcastCommandMessage broadcast sent");
        }
    }
}
