/*
 * Consumes a data message by acknowledging it through DataMessage.run, and skips messages with no
 * protobuf body.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class DPDataMessage extends DataMessage {

    public DPDataMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        if (mMessage.protoMessage != null) {
            super.run();
            Logger.e("[MQTT] DPDataMessage is consumed");
        }
    }
}
