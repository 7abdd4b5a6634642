/*
 * Exposes the module's driver data method as a Factory whose get() forwards the stored module to
 * the static method. The component calls that static method directly for the "DATADAPP" key each
 * time it builds the processor map.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideDriverDataMessageProcessorFactory implements Factory<MessageProcessor> {
    /**
     * Must be non-null before get() runs, since the static method dereferences it.
     */
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideDriverDataMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideDriverDataMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideDriverDataMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideDriverDataMessageProcessorFactory(module);
    }

    /**
     * Builds a new DriverAppDataMessageProcessor on each call and passes it through
     * Preconditions.checkNotNull.
     */
    public static MessageProcessor provideDriverDataMessageProcessor(MessageProcessorModule instance) {
        return Preconditions.checkNotNull(instance.provideDriverDataMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
