/*
 * Adapts the module's action command method to the Factory interface. An instance keeps the module
 * and get() forwards to the static method, which the component also calls directly when it fills
 * the processor map under "COMMANDACTION".
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.processor.MessageProcessor;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideActionCommandMessageProcessorFactory implements
  Factory<MessageProcessor> {
  /**
   * Held for get(); nothing checks it for null, so a null module fails only when get() runs.
   */
  private final MessageProcessorModule module;

  public MessageProcessorModule_ProvideActionCommandMessageProcessorFactory(MessageProcessorModule module) {
    this.module = module;
  }

  @Override
  public MessageProcessor get() {
    return provideActionCommandMessageProcessor(module);
  }

  public static MessageProcessorModule_ProvideActionCommandMessageProcessorFactory create(MessageProcessorModule module) {
    return new MessageProcessorModule_ProvideActionCommandMessageProcessorFactory(module);
  }

  /**
   * The module is called every time, so each call yields a new processor, passed through
   * Preconditions.checkNotNull.
   */
  public static MessageProcessor provideActionCommandMessageProcessor(MessageProcessorModule instance) {
    return Preconditions.checkNotNull(instance.provideActionCommandMessageProcessor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
