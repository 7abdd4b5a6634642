package com.ixtatix.sdk.deviceplatform.mqtt.controller;

import provider.Provider2;

import factory.Factory;

/**
 * Each get() builds a new MemoryPersistentManager whose capacity is read from the provider at that
 * moment.
 */
public final class MemoryPersistentManager_Factory implements Factory<MemoryPersistentManager>
{
    private final Provider2<Integer> numberOfMsgProvider;

    public MemoryPersistentManager_Factory(Provider2<Integer> numberOfMsgProvider)
    {
        this.numberOfMsgProvider = numberOfMsgProvider;
    }

    public static MemoryPersistentManager_Factory create(Provider2<Integer> numberOfMsgProvider)
    {
        return new MemoryPersistentManager_Factory(numberOfMsgProvider);
    }

    public static MemoryPersistentManager newInstance(int numberOfMsg)
    {
        return new MemoryPersistentManager(numberOfMsg);
    }

    @Override
    public MemoryPersistentManager get()
    {
        // Unboxing throws NullPointerException if the provider returns null. The value must be at
        // least 1 for the queue to be created.
        return newInstance(numberOfMsgProvider.get().intValue());
    }
}
