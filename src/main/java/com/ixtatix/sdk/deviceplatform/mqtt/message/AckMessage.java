/*
 * Builds and sends the acknowledgement for a received message. process hands this object to the
 * wrapped message's acknowledge method. run assembles an AckPB.ProtoAck from the message id, the
 * current time, any ack data and the received metadata, then publishes its bytes on the ack topic
 * using the shared config. A successful publish also adds one to the "acks" counter in the shared
 * "message_sent" analytics map.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;
import com.ixtatix.sdk.deviceplatform.mqtt.model.AckPB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugAnalyticsUtil;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugUtil;

import java.util.HashMap;
import java.util.Map;

public class AckMessage extends GoldBugMessage implements Process {
    private static final String TAG = "AckMessage";

    @Override
    public void process() {
        Logger.e(TAG, "[MQTT] : process: AckMessage");
        mMessage.acknowledge(this);
    }

    @Override
    public void run() {

        AckPB.ProtoAck.Builder ackBuilder = AckPB.ProtoAck.newBuilder();
        ackBuilder.setMessageId(mMessage.protoMessage.getMessageId());
        ackBuilder.setTimestamp(System.currentTimeMillis());
        // ackMap stays null unless a handler such as DriverAppDataMessage has filled it; when it
        // is null the ack carries no extra data.
        Map<String, String> ackDataMap = mMessage.ackMap;
        if (ackDataMap != null) {
            ackBuilder.putAllAckData(ackDataMap);

        }
        // Echoes back the metadata string, which a handler may have replaced through
        // buildAckMessage before this ran.
        ackBuilder.setMessageMetadata(AckPB.MetaData.newBuilder().setMetadata(mMessage.protoMessage.getMessageMetadata().getMetadata()));
        AckPB.ProtoAck protoMessage = ackBuilder.build();
        try {
            byte[] payload = protoMessage.toByteArray();
            GoldBugConfig config = GoldBugInitializer.getInstance().getConfig();
            GoldBug.getInstance().getClient().publish(GoldBugUtil.getAckTopic(), payload, config.getQos(), config.isCleanSession());
            HashMap<String, Integer> eventValues= GoldBugDataMap.eventMap.get("message_sent");
            if (eventValues != null) {
                GoldBugAnalyticsUtil.incrementCount(eventValues, "acks");
            }
        } catch (Exception  e) {
            // Publish errors are only logged: the ack is not retried and the counter is left
            // unchanged.
            Logger.e(TAG, "[MQTT] AckMessage error while sending ack : " + e.toString());
        }
        Logger.e(TAG, "[MQTT] AckMessage is executed to send ack");
    }

    AckMessage(Message message) {
        super(message);
    }

}
