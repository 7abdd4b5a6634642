/*
 * Hands messages that carry a protoMessage to BroadcastCommandMessage; messages without one fall
 * back to CommandMessageProcessor.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.BroadcastCommandMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;

public class BroadcastCommandMessageProcessor extends CommandMessageProcessor {
    @Override
    public void processMessage(Message message) {
        if (message.protoMessage != null) {
            // process() runs before the Logger.e call, so that text is reached only if processing
            // returns normally.
            new BroadcastCommandMessage(message).process();
            Logger.e("[MQTT] : processing Message: BroadcastCommandMessageProcessor");

        } else {
            super.processMessage(message);
        }
    }
}
