/*
 * Base handler for data messages: process passes it to the message's consume method, and run
 * acknowledges the message by creating and processing an AckMessage.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class DataMessage extends GoldBugMessage implements Process {

    public DataMessage(Message message) {
        super(message);
    }

    @Override
    public void process() {
        Logger.e("[MQTT] : process: DataMessage");
        mMessage.consume(this);
    }

    @Override
    public void run() {
        Logger.e("[MQTT] DataMessage super.run() is executed to send ack");
        new AckMessage(mMessage).process();
    }
}
