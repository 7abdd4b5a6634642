/*
 * Routes a message to ActionCommandMessage when it has a protoMessage; otherwise it goes to the
 * generic command fallback.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.ActionCommandMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;

public class ActionCommandMessageProcessor extends CommandMessageProcessor {
    @Override
    public void processMessage(Message message) {
        // Logger.e is called before process(), so its text appears even if processing then throws.
        if (message.protoMessage != null) {
            Logger.e("[MQTT] : processing Message: ActionCommandMessageProcessor");
            new ActionCommandMessage(message).process();
        } else {
            super.processMessage(message);
        }
    }
}
