/*
 * Passes messages that carry a protoMessage to a new DriverAppDataMessage; messages without one go
 * to the DataMessageProcessor fallback.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.DriverAppDataMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;

public class DriverAppDataMessageProcessor extends DataMessageProcessor {

    @Override
    public void processMessage(Message message) {
        if (message.protoMessage != null) {
            // process() runs first, so the Logger.e text below appears only if it returns without
            // throwing.
            new DriverAppDataMessage(message).process();
            Logger.e("[MQTT] : processing Message: DriverAppDataMessageProcessor");

        } else {
            super.processMessage(message);
        }
    }
}
