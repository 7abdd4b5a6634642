/*
 * Wraps the module's command method as a Factory. The component calls the static method directly
 * for the "COMMAND" key, and get() does the same through the stored module.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideCommandMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideCommandMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideCommandMessageProcessor(module);
    }

    public static MessageProcessorModule_ProvideCommandMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideCommandMessageProcessorFactory(module);
    }

    public static MessageProcessor provideCommandMessageProcessor(MessageProcessorModule instance) {
        // Calls the module anew each time and throws NullPointerException with this message if it
        // returns null.
        return Preconditions.checkNotNull(instance.provideCommandMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
