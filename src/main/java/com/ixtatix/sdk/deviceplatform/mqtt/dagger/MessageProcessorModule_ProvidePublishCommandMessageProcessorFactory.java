/*
 * Exposes the module's publish command method as a Factory; the component skips get() and calls
 * the static method for the "COMMANDPUB" key on every getMessageProcessor call.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvidePublishCommandMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvidePublishCommandMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return providePublishCommandMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvidePublishCommandMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvidePublishCommandMessageProcessorFactory(module);
    }

    public static MessageProcessor providePublishCommandMessageProcessor(MessageProcessorModule instance) {
        // Each call builds a new processor through the module; a null result stops here with a
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(instance.providePublishCommandMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
