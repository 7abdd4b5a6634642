/*
 * Supplies the objects the component needs through plain methods with no shared state. One method
 * builds the in-memory message cache with a fixed threshold; each of the others returns a new
 * message processor typed only as MessageProcessor. The methods are package-private, so the
 * factory classes in this package are their callers. Each call creates a fresh instance; the
 * memoized cache in the component comes from wrapping its factory, not from this class.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.common.base.utils.Logger;
import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.ActionCommandMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.BroadcastCommandMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.DPDataMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.DataMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.DriverAppDataMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.OtherAppsDataMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.PublishCommandMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.SubscribeCommandMessageProcessor;
import com.ixtatix.sdk.deviceplatform.mqtt.processor.UnsubscribeCommandMessageProcessor;

public class MessageProcessorModule {

    MemoryPersistentManager provideMemoryPersistentManager() {
        // Evaluates to 720, and that value is both logged and passed to the cache constructor;
        // changing it here changes the value that every component's cache receives.
        int threshold = 30 * 24;
        Logger.e("GoldBug", "[MQTT] Providing message cache threshold value as: " + threshold);
        return new MemoryPersistentManager(threshold) ;
    }

    /**
     * Processor methods take no arguments and hold nothing, so getMessageProcessor gets new
     * objects each time it runs.
     */
    MessageProcessor provideDataMessageProcessor() {
        return new DataMessageProcessor();
    }

    MessageProcessor provideDriverDataMessageProcessor() {
        return new DriverAppDataMessageProcessor();
    }

    MessageProcessor provideDPDataMessageProcessor() {
        return new DPDataMessageProcessor();
    }

    MessageProcessor provideOtherDataMessageProcessor() {
        return new OtherAppsDataMessageProcessor();
    }

    MessageProcessor provideCommandMessageProcessor() {
        return new DataMessageProcessor();
    }

    MessageProcessor providePublishCommandMessageProcessor() {
        return new PublishCommandMessageProcessor();
    }

    MessageProcessor provideSubscribeCommandMessageProcessor() {
        return new SubscribeCommandMessageProcessor();
    }

    MessageProcessor provideUnsubscribeCommandMessageProcessor() {
        return new UnsubscribeCommandMessageProcessor();
    }

    MessageProcessor provideActionCommandMessageProcessor() {
        return new ActionCommandMessageProcessor();
    }

    MessageProcessor provideBroadcastCommandMessageProcessor() {
        return new BroadcastCommandMessageProcessor();
    }

}
