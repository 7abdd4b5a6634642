/*
 * Sends each message that has a protoMessage to a new DPDataMessage for processing and leaves the
 * rest to DataMessageProcessor.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.processor;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.message.DPDataMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;

public class DPDataMessageProcessor extends DataMessageProcessor {
    @Override
    public void processMessage(Message message) {
        // The processor holds no fields; a new DPDataMessage is built for each call.
        if (message.protoMessage != null) {
            new DPDataMessage(message).process();
            Logger.e("[MQTT] : processing Message: DPDataMessageProcessor");

        } else {
            super.processMessage(message);
        }
    }
}
