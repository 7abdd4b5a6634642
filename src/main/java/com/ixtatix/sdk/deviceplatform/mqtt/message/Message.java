/*
 * Holds one MQTT item in one of four forms (a protobuf message, raw bytes, a single location or a
 * list of locations) and hands GoldBugMessage tasks to executors. Each form-specific constructor
 * first calls the no-argument constructor, which injects executorService, so the field is set
 * before any submit method runs. execute, acknowledge and consume log a message-task submission
 * and send the task to the message executor; publish logs a location-task submission and sends it
 * to the location publish executor.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.message;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;
import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.model.LocationPB;
import com.ixtatix.sdk.deviceplatform.mqtt.model.MessagePB;
import com.ixtatix.sdk.deviceplatform.mqtt.util.GoldBugAnalyticsUtil;

import java.util.List;
import java.util.Map;

public class Message {
    /**
     * Read by the command and data tasks through mMessage.protoMessage; it stays null unless the
     * protobuf constructor was used.
     */
    public MessagePB.ProtoMessage protoMessage;
    byte[] payload;
    LocationPB.Location locationMessage;
    List<LocationPB.Location> locationMessages;
    /**
     * No constructor here sets ackMap.
     */
    Map<String, String> ackMap;

    /**
     * Filled by Message_MembersInjector during the no-argument constructor.
     */
    MessageExecutorService executorService;

    public Message() {
        // Must run before the submit methods are used, since they dereference executorService.
        GoldBugInitializer.getInstance().getComponent().inject(this);
    }

    void execute(GoldBugMessage message) {
        GoldBugAnalyticsUtil.logMessageTaskSubmit();
        Logger.e("[MQTT] message added to CommandMessageExecutor");
        executorService.getMessageExecutor().submit(message);
    }

    void acknowledge(GoldBugMessage message) {
        GoldBugAnalyticsUtil.logMessageTaskSubmit();
        Logger.e("[MQTT] message added to AckMessageExecutor");
        // acknowledge and consume submit to the same message executor as execute; only the log
        // text differs.
        executorService.getMessageExecutor().submit(message);
    }

    void consume(GoldBugMessage message) {
        GoldBugAnalyticsUtil.logMessageTaskSubmit();
        Logger.e("[MQTT] message added to DataMessageExecutor");
        executorService.getMessageExecutor().submit(message);
    }

    void publish(GoldBugMessage message) {
        GoldBugAnalyticsUtil.logLocationTaskSubmit();
        Logger.e("[MQTT] message added to LocationPublishExecutor");
        // Location tasks go to a separate executor and are counted by a separate analytics call.
        executorService.getLocationPublishExecutor().submit(message);
    }

    public Message(MessagePB.ProtoMessage protoMessage) {
        // Calling this() here is what gets the executor injected for each constructor below.
        this();
        this.protoMessage = protoMessage;
    }

    public Message(byte[] payload) {
        this();
        this.payload = payload;
    }

    public Message(LocationPB.Location locationMessage) {
        this();
        this.locationMessage = locationMessage;
    }

    public Message(List<LocationPB.Location> locationMessages) {
        this();
        this.locationMessages = locationMessages;
    }
}
