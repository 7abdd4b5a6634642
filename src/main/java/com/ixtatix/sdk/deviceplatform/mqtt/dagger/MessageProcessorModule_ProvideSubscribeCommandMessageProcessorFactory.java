/*
 * Exposes the module's subscribe command method as a Factory. get() forwards the stored module,
 * and the component calls the static method directly for the "COMMANDSUB" key.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideSubscribeCommandMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideSubscribeCommandMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideSubscribeCommandMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideSubscribeCommandMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideSubscribeCommandMessageProcessorFactory(module);
    }

    public static MessageProcessor provideSubscribeCommandMessageProcessor(MessageProcessorModule instance) {
        // Not memoized: each call asks the module for a new processor, and a null reply throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideSubscribeCommandMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
