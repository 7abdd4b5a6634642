/*
 * Declares what the message layer can ask of its dependency container: seven inject methods that
 * fill fields on already built objects of the listed types, and getMessageProcessor, which returns
 * processors keyed by message kind strings such as "DATA" or "COMMANDSUB".
 * DaggerMessageProcessorComponent implements it and builds a new map per call.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.init.GoldBugInitializer;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.BrokerManager;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugFacade;
import com.ixtatix.sdk.deviceplatform.mqtt.manager.GoldBugManager;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationBatchPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.LocationPublishMessage;
import com.ixtatix.sdk.deviceplatform.mqtt.message.Message;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import java.util.Map;

public interface MessageProcessorComponent {
    void inject(Message message);

    void inject(GoldBugFacade goldBugFacade);

    void inject(GoldBugInitializer goldBugInitializer);

    void inject(LocationPublishMessage locationPublishMessage);

    void inject(LocationBatchPublishMessage locationBatchPublishMessage);

    void inject(BrokerManager brokerManager);

    void inject(GoldBugManager goldBugManager);

    Map<String, MessageProcessor> getMessageProcessor();
}
