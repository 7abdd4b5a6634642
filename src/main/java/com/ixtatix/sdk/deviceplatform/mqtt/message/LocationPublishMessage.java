/*
 * Sends one location update over the MQTT client and falls back to an in-memory buffer when it
 * cannot. process() passes this object to the wrapped message's publish. run() publishes the
 * payload when the client is connected, and otherwise buffers it and may start a connection. After
 * a live publish succeeds, any buffered messages are drained through the manager. Buffered copies
 * are retagged and capped by a threshold read from preferences.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.config.GoldBugConfig;
import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBug;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugAnalyticsUtil;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugConfigPreference;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugDataMap;
import com.ixtatix.sdk.deviceplatform.tracking.init.SocketInitializer;

import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.paho.client.mqttv3.MqttException;

public class LocationPublishMessage extends GoldBugMessage implements Process {
    private static final String TAG = "LocationPublishMessage";
    @Inject
    MemoryPersistentManager memoryPersistentManager;
    @Inject
    GoldBugManager goldBugManager;

    public LocationPublishMessage(Message message) {
        super(message);
        // Fills the two injected fields that run() and persistLocationPayload dereference, so they
        // stay null until this line has run.
        GoldBugInitializer.getInstance().getComponent().inject(this);
    }

    @Override
    public void process() {
        Logger.e(TAG, "[MQTT] LocationPublishMessage : process ");
        mMessage.publish(this);
    }

    @Override
    public void run() {
        Logger.e(TAG, "[MQTT] LocationPublishMessage -> run()");
        Logger.e("[MQTT] LocationPublishMessage -> run()");
        if (mMessage.locationMessage != null) {
            try {
                // When disconnected, the payload is buffered before connecting so this update
                // survives, and a connect is only attempted when SocketInitializer allows it.
                if (!GoldBug.getInstance().getClient().isConnected()) {
                    Logger.e(TAG, "[MQTT] not connected! initiating connection");
                    persistLocationPayload(mMessage.locationMessage);
                    if (SocketInitializer.canConnect()) {
                        goldBugManager.connect();
                    }
                } else {
                    GoldBugConfig config = GoldBugInitializer.getInstance().getConfig();
                    Logger.e(TAG, "[MQTT] Topic Name: " + config.getLocationTopic() + " QoS: " + config.getQos() + " Clean Session: " + config.isCleanSession());
                    // The payload is the serialized protobuf bytes, and the fourth argument of the
                    // Paho publish call is its retained flag, taken here from the config's
                    // clean-session value.
                    GoldBug.getInstance().getClient().publish(config.getLocationTopic(), mMessage.locationMessage.toByteArray(), config.getQos(), config.isCleanSession());
                    Logger.e(TAG, "[MQTT] Location update pushed");
                    // A missing "message_sent" entry gives null, and the analytics count is then
                    // skipped.
                    HashMap<String, Integer> eventValues= GoldBugDataMap.eventMap.get("message_sent");
                    if (eventValues != null) {
                        GoldBugAnalyticsUtil.incrementCount(eventValues, "locations");
                    }
                    // The buffer is only flushed right after a live publish succeeds, when the
                    // connection has just proven usable.
                    if (memoryPersistentManager.getPersistedMessageCount() > 0) {
                        goldBugManager.processBufferedMessages();
                    }
                }
            } catch (MqttException e) {
                // Only MQTT failures put the payload back in the buffer for a later send.
                Logger.e(TAG, "[MQTT] Location update failed because of : " + e.toString());
                persistLocationPayload(mMessage.locationMessage);
            } catch (Exception  e) {
                // other failures are logged; the update may already be sent or buffered
                Logger.e(TAG, "[MQTT] Location update failed because of : " + e.toString());
                 }
        } else {
            Logger.e(TAG, "[MQTT] location payload is null or empty");
        }
    }

    private void persistLocationPayload(LocationPB.Location payload) {
        // With persistence disabled, the payload is dropped without any log.
        if (GoldBugInitializer.getInstance().getConfig().isPersistenceEnabled()) {
            Logger.e(TAG, "[MQTT] Adding message to buffer");
            // Protobuf messages are immutable, so a rebuilt copy carries the "location_audit"
            // type; reassigning the parameter leaves mMessage.locationMessage unchanged.
            LocationPB.Location.Builder locationBuilder = payload.toBuilder();
            locationBuilder.setType("location_audit");
            payload = locationBuilder.build();

            Logger.e(TAG, "[MQTT] memoryPersistentManager.getPersistedMessageCount(): " + memoryPersistentManager.getPersistedMessageCount());
            Logger.e(TAG, "[MQTT] GoldBugConfigPreference.getInstance().getCachedMessageThreshold(): " + GoldBugConfigPreference.getInstance().getCachedMessageThreshold());
            // count > threshold - 1 means count >= threshold: with a threshold of 50, 49 stored
            // messages accept this one, 50 reject it and log a full buffer, and a threshold of 0
            // rejects every message.
            if (memoryPersistentManager.getPersistedMessageCount() > (GoldBugConfigPreference.getInstance().getCachedMessageThreshold() - 1)) {
                GoldBugAnalyticsUtil.logBufferFull();
                Logger.e(TAG, "[MQTT] Not adding the message to buffer. Message count: " + memoryPersistentManager.getPersistedMessageCount());
            } else {
                memoryPersistentManager.addMessage(payload);
                Logger.e(TAG, "[MQTT] Message added to buffer : size = " + memoryPersistentManager.getPersistedMessageCount());
            }
        }
    }

}
