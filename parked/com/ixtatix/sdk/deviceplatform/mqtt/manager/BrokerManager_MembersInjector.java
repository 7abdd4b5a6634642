package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import providers.InstanceProvider;

import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import injectors.FieldInjector;

/**
 * Assigns the package-private executorService field directly. connectAsync needs it to be
 * non-null.
 */
public final class BrokerManager_MembersInjector implements FieldInjector<BrokerManager> {
  private final InstanceProvider<MessageExecutorService> executorServiceProvider;

  public BrokerManager_MembersInjector(InstanceProvider<MessageExecutorService> executorServiceProvider) {
    this.executorServiceProvider = executorServiceProvider;
  }

  public static FieldInjector<BrokerManager> create(
      InstanceProvider<MessageExecutorService> executorServiceProvider) {
    return new BrokerManager_MembersInjector(executorServiceProvider);
  }

  @Override
  public void injectMembers(BrokerManager instance) {
    injectExecutorService(instance, executorServiceProvider.get());
  }

  /**
   * Static so that the factory can pass in an executor it already holds instead of asking the
   * provider again.
   */
  public static void injectExecutorService(BrokerManager instance,
      MessageExecutorService executorService) {
    instance.executorService = executorService;
  }
}
