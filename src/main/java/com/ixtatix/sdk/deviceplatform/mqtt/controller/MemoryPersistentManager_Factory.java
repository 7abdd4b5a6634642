/*
 * Dagger factory that builds a MemoryPersistentManager whose capacity comes from an injected
 * Integer provider.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.controller;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MemoryPersistentManager_Factory implements Factory<MemoryPersistentManager>
{
    private final Provider<Integer> numberOfMsgProvider;

    public MemoryPersistentManager_Factory(Provider<Integer> numberOfMsgProvider)
    {
        this.numberOfMsgProvider = numberOfMsgProvider;
    }

    public static MemoryPersistentManager_Factory create(Provider<Integer> numberOfMsgProvider)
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
        // The provider is asked again on each get, so each call builds a new manager; a null
        // Integer would throw NullPointerException on unboxing.
        return newInstance(numberOfMsgProvider.get().intValue());
    }
}
