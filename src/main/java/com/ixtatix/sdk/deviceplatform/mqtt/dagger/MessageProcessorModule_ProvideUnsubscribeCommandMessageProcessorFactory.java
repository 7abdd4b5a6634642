/*
 * Adapts the module's unsubscribe-command provider method to Dagger's Factory interface, so a
 * generated component can obtain that MessageProcessor on demand; get() and the static helper both
 * delegate to the module and reject a null result.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageProcessorModule_ProvideUnsubscribeCommandMessageProcessorFactory implements Factory<MessageProcessor> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideUnsubscribeCommandMessageProcessorFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MessageProcessor get() {
        return provideUnsubscribeCommandMessageProcessor(this.module);
    }

    public static MessageProcessorModule_ProvideUnsubscribeCommandMessageProcessorFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideUnsubscribeCommandMessageProcessorFactory(module);
    }

    /**
     * Throws NullPointerException with the given message if the module method returns null, so
     * callers never receive a null processor.
     */
    public static MessageProcessor provideUnsubscribeCommandMessageProcessor(MessageProcessorModule instance) {
        return Preconditions.checkNotNull(instance.provideUnsubscribeCommandMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
