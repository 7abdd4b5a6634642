/*
 * Exposes the module's data method as a Factory; the component bypasses get() and calls the static
 * method for the "DATA" key.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideDataMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideDataMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideDataMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideDataMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideDataMessageProcessorFactory(module);
    }

    public static MessageProcessor provideDataMessageProcessor(MessageProcessorModule instance) {
        // No caching here: every call asks the module again and returns the new processor it
        // builds, and a null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideDataMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
