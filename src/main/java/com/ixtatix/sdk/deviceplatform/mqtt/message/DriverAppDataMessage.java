/*
 * Hands a received data payload to the registered socket callback and acknowledges it. The map the
 * callback returns becomes the ack data. With no callback, the metadata text is replaced by a
 * fixed notice instead. In both cases DataMessage.run sends the ack afterwards, so these changes
 * must be made before it runs.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.tracking.manager.SocketFacade;

import java.util.HashMap;

public class DriverAppDataMessage extends DataMessage {
    private static final String TAG = "DriverAppDataMessage";

    public DriverAppDataMessage(Message message) {
        super(message);
    }

    @Override
    public void run() {
        if (mMessage.protoMessage != null) {
            if (SocketFacade.getInstance().getSocketCallback() != null) {
                Logger.e(TAG, "[MQTT] DriverAppDataMessage giving callback");

                HashMap<String, String> ackMetadataFromClient=
                        SocketFacade
                        .getInstance()
                        .getSocketCallback()
                        .onGoldBugMessageReceived(mMessage.protoMessage.getMessageContent().getData());
                Logger.e(TAG, "[MQTT] DriverAppDataMessage ackMetadata from driver app : " + ackMetadataFromClient);

                buildAckMessage(ackMetadataFromClient);
                Logger.e(TAG, "[MQTT] DriverAppDataMessage has been given callback");
            } else {
                // Calls the inherited String overload, which rewrites the protobuf metadata that
                // AckMessage echoes back.
                buildAckMessage("Client callback not registered");
            }
            super.run();
        }
    }

    /**
     * A null map from the callback leaves any earlier ackMap in place.
     */
    private void buildAckMessage(HashMap<String, String> ackMetadata) {
        Logger.e(TAG, "[MQTT] building ack message");
        if(ackMetadata != null) {
            mMessage.ackMap = ackMetadata;
        }
    }
}
