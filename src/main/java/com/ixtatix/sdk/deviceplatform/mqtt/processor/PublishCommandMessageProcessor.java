/*
 * Passes messages that carry a protoMessage to a new PublishCommandMessage; messages without one
 * go to the CommandMessageProcessor fallback.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;
import com.ixtatix.sdk.deviceplatform.mqtt.message.PublishCommandMessage;

public class PublishCommandMessageProcessor extends CommandMessageProcessor {
    @Override
    public void processMessage(Message message) {
        if (message.protoMessage != null) {
            // process() runs first, so the Logger.e text below appears only if it returns without
            // throwing.
            new PublishCommandMessage(message).process();
            Logger.e("[MQTT] : processing Message: PublishCommandMessageProcessor");

        } else {
            super.processMessage(message);
        }
    }
}
