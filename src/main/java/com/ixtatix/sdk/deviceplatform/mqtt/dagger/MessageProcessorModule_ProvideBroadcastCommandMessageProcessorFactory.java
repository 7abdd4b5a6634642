/*
 * Turns the module's broadcast command method into a Factory. get() forwards the stored module to
 * the static method, and the component calls that static method directly for the
 * "COMMANDBROADCAST" entry, so each request yields a new processor.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideBroadcastCommandMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideBroadcastCommandMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideBroadcastCommandMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideBroadcastCommandMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideBroadcastCommandMessageProcessorFactory(module);
    }

    public static MessageProcessor provideBroadcastCommandMessageProcessor(MessageProcessorModule instance) {
        // A null from the module throws a NullPointerException carrying this message instead of
        // entering the map.
        return Preconditions.checkNotNull(instance.provideBroadcastCommandMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
