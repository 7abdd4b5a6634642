/*
 * Publishes an arbitrary payload to a named channel and keeps a content-provider backlog of failed
 * sends. An id of -1 marks a fresh message: if publishing throws an MqttException, its channel and
 * payload are inserted as a new row for a later attempt. Any other id marks a row that is already
 * stored: a successful send deletes that row by _id, while a failed one leaves it in place. An
 * empty channel, or a null or empty payload, is skipped entirely.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixtatix.sdk.deviceplatform.common.base.SdkManager;
import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.external.DpContentProvider;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;

import org.eclipse.paho.client.mqttv3.MqttException;

public class GenericPublishMessage extends GoldBugMessage implements Process {
    private static final String TAG = "GenericPublishMessage";
    /**
     * Topic to publish to; run sends nothing when it is empty.
     */
    private String mChannel;
    /**
     * Row _id of a stored message, or -1 when the message was never stored.
     */
    private int mId;

    public GenericPublishMessage(String channel, Message message, int id) {
        super(message);
        this.mChannel = channel;
        this.mId = id;
    }

    @Override
    public void process() {
        Logger.e(TAG, "[MQTT]  : process ");
        mMessage.execute(this);
    }

    @Override
    public void run() {
        Logger.e(TAG, "[MQTT]  : run called " + mChannel + mMessage.payload);

        // For example, a valid channel with a zero-length payload makes run a no-op: nothing is
        // sent and nothing is stored.
        if (!TextUtils.isEmpty(mChannel) && mMessage.payload != null && mMessage.payload.length >= 1) {

            try {
                GoldBugConfig config = GoldBugInitializer.getInstance().getConfig();
                Logger.e(TAG, "[MQTT] Topic Name: " + mChannel + " QoS: " + config.getQos() + " Clean Session: " + config.isCleanSession());
                GoldBug.getInstance().getClient().publish(mChannel, mMessage.payload, config.getQos(), config.isCleanSession());
                Logger.e(TAG, "[MQTT] " + mChannel + " *** Message pushed *** " + mId);

                // A stored message was sent, so remove its row
                if (mId != -1) {
                    SdkManager.getInstance().getContext()
                            .getContentResolver()
                            .delete(DpContentProvider.CONTENT_URI, "_id = ?", new String[]{String.valueOf(mId)});
                }
            } catch (MqttException e) {
                Logger.e(TAG, "[MQTT]  Message sending failed because of : " + e.toString());
                // Store a new message so it can be sent later
                if (mId == -1) {
                    ContentValues values = new ContentValues();
                    values.put("_channel", mChannel);
                    values.put("_payload", mMessage.payload);
                    SdkManager.getInstance().getContext().getContentResolver()
                            .insert(DpContentProvider.CONTENT_URI, values);
                }

            }
        }
    }
}
