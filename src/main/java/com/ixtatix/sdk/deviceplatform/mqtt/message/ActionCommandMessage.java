/*
 * Handles a command on a new thread so the caller is not blocked, and does nothing when the
 * message has no protobuf body.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;

public class ActionCommandMessage extends CommandMessage {

    public ActionCommandMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
       if (mMessage.protoMessage != null) {
           new Thread(new Runnable() {
               @Override
               public void run() {
                   Logger.e("[MQTT] ActionCommandMessage is executing");
                   // Runs CommandMessage.run, which sends the ack through AckMessage.
                   ActionCommandMessage.super.run();
                   Logger.e("[MQTT] ActionCommandMessage is executed");
               }
           }).start();
       }
    }
}
