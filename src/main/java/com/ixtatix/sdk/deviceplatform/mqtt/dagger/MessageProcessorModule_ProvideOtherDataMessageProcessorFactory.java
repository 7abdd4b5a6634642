/*
 * Exposes the module's other-apps data method as a Factory. get() forwards the stored module, and
 * the component calls the static method directly for the "DATAOTHER" key, so each map gets a new
 * processor.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideOtherDataMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideOtherDataMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideOtherDataMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideOtherDataMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideOtherDataMessageProcessorFactory(module);
    }

    public static MessageProcessor provideOtherDataMessageProcessor(MessageProcessorModule instance) {
        // Throws NullPointerException with this message if the module returns null, rather than
        // placing null in the map.
        return Preconditions.checkNotNull(instance.provideOtherDataMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
