/*
 * Makes the module's DP data method available as a Factory. get() forwards the stored module to
 * the static method, which the component calls directly to fill the "DATADP" entry on every
 * getMessageProcessor call.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideDPDataMessageProcessorFactory implements Factory<MessageProcessor> {
    /**
     * Set once, either by the constructor or through create(), which is a static shortcut for the
     * same constructor.
     */
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideDPDataMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideDPDataMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideDPDataMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideDPDataMessageProcessorFactory(module);
    }

    /**
     * Each call builds a new DPDataMessageProcessor through the module and checks the result with
     * Preconditions.checkNotNull.
     */
    public static MessageProcessor provideDPDataMessageProcessor(MessageProcessorModule instance) {
        return Preconditions.checkNotNull(instance.provideDPDataMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
