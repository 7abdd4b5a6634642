/*
 * Builds the in-memory cache from the module on each get(). The component wraps this factory in
 * DoubleCheck, which is what makes the cache one shared instance per component.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.dagger;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MessageProcessorModule_ProvideMemoryPersistentManagerFactory implements Factory<MemoryPersistentManager> {
    private final MessageProcessorModule module;

    public MessageProcessorModule_ProvideMemoryPersistentManagerFactory(MessageProcessorModule module) {
        this.module = module;
    }

    @Override
    public MemoryPersistentManager get() {
        return provideMemoryPersistentManager(module);
    }

    public static MessageProcessorModule_ProvideMemoryPersistentManagerFactory create(MessageProcessorModule module) {
        return new MessageProcessorModule_ProvideMemoryPersistentManagerFactory(module);
    }

    public static MemoryPersistentManager provideMemoryPersistentManager(MessageProcessorModule instance) {
        // Each call reaches the module, so each call logs the threshold and builds a new cache; a
        // null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideMemoryPersistentManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
