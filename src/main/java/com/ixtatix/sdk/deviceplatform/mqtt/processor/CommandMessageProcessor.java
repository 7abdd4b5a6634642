/*
 * Fallback for command messages. Each call passes one fixed "unsupported" text to Logger.e and
 * does nothing else; subclasses reach it when protoMessage is null.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;

public class CommandMessageProcessor extends MessageProcessor {
    @Override
    public void processMessage(Message message) {
        Logger.e("[MQTT] Unsupported Command Message");
    }
}
