/*
 * Base handler for command messages: process passes it to the message's execute method, and run
 * sends the ack by creating and processing an AckMessage.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class CommandMessage extends GoldBugMessage implements Process {


    public CommandMessage(Message message) {
        super(message);
    }

    @Override
    public void process() {
        Logger.e("[MQTT] : process: CommandMessage");
        mMessage.execute(this);
    }

    @Override
    public void run() {
        Logger.e("[MQTT] CommandMessage super.run() is executed to send ack");
        new AckMessage(mMessage).process();
    }
}
