/*
 * Dagger factory for MessageExecutorService: create() hands out one shared factory held lazily in
 * InstanceHolder, while get() and newInstance() build a new service, with three fresh executors,
 * on every call.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.executor;

import dagger.internal.Factory;

public final class MessageExecutorService_Factory implements Factory<MessageExecutorService> {

    private static final class InstanceHolder {
        private static final MessageExecutorService_Factory INSTANCE = new MessageExecutorService_Factory();

        private InstanceHolder() {
        }
    }

    @Override
    public MessageExecutorService get() {
        return newInstance();
    }

    public static MessageExecutorService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MessageExecutorService newInstance() {
        return new MessageExecutorService();
    }
}
