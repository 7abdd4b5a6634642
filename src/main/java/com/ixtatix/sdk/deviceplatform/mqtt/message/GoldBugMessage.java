/*
 * Common base of these handlers, holding the wrapped Message that their run methods read and
 * update.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.model.MessagePB;

abstract class GoldBugMessage implements Runnable {
    Message mMessage;

    public GoldBugMessage(Message message) {
        this.mMessage = message;
    }

    /**
     * Replaces the metadata text in the protobuf with the given string, turning null into empty;
     * the message is rebuilt because protobuf messages are immutable.
     */
    void buildAckMessage(String ackMetadata) {
        Logger.e("GoldBugMessage","[MQTT] building ack message");

        MessagePB.ProtoMessage.Builder builder = mMessage.protoMessage.toBuilder();
        String value = ackMetadata == null ? "" : ackMetadata;
        builder.setMessageMetadata(builder.getMessageMetadata().toBuilder().setMetadata(value));
        mMessage.protoMessage = builder.build();
    }
}
