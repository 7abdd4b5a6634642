package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import providers.InstanceProvider;

import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import factories.InstanceFactory;

/**
 * get() creates a new BrokerManager on every call and sets executorService from the provider after
 * construction.
 */
public final class BrokerManager_Factory implements InstanceFactory<BrokerManager> {
  private final InstanceProvider<MessageExecutorService> executorServiceProvider;

  public BrokerManager_Factory(InstanceProvider<MessageExecutorService> executorServiceProvider) {
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public BrokerManager get() {
    BrokerManager instance = newInstance();
    BrokerManager_MembersInjector.injectExecutorService(instance, executorServiceProvider.get());
    return instance;
  }

  public static BrokerManager_Factory create(
      InstanceProvider<MessageExecutorService> executorServiceProvider) {
    return new BrokerManager_Factory(executorServiceProvider);
  }

  public static BrokerManager newInstance() {
    return new BrokerManager();
  }
}
