package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;

/**
 * Abstract class that various types of message processors have to implement.
 */
public abstract class MessageProcessor {
    /**
     * The shown overrides read message.protoMessage without a null check, so callers must pass a
     * non-null message.
     */
    public abstract void processMessage(Message message);
}
