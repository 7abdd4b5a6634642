/*
 * Passes messages that carry a protoMessage to a new SubscribeCommandMessage; messages without one
 * go to the CommandMessageProcessor fallback.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;
import com.ixtatix.sdk.deviceplatform.mqtt.message.SubscribeCommandMessage;

public class SubscribeCommandMessageProcessor extends CommandMessageProcessor {
    @Override
    public void processMessage(Message message) {
        if (message.protoMessage != null) {
            // process() runs first, so the Logger.e text below appears only if it returns without
            // throwing.
            new SubscribeCommandMessage(message).process();
            Logger.e("[MQTT] : processing Message: SubscribeCommandMessageProcessor");

        } else {
            super.processMessage(message);
        }
    }
}
