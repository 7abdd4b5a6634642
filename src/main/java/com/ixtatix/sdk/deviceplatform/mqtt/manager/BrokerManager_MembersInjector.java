/*
 * Dagger MembersInjector for BrokerManager. injectMembers takes a MessageExecutorService from the
 * provider and writes it into the package-private executorService field, the only member this
 * injector fills. create wraps a provider, and the static injectExecutorService lets factories do
 * the same assignment without an injector instance.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import javax.inject.Provider;

import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import dagger.MembersInjector;

public final class BrokerManager_MembersInjector implements MembersInjector<BrokerManager> {
  private final Provider<MessageExecutorService> executorServiceProvider;

  public BrokerManager_MembersInjector(Provider<MessageExecutorService> executorServiceProvider) {
    this.executorServiceProvider = executorServiceProvider;
  }

  public static MembersInjector<BrokerManager> create(
      Provider<MessageExecutorService> executorServiceProvider) {
    return new BrokerManager_MembersInjector(executorServiceProvider);
  }

  @Override
  public void injectMembers(BrokerManager instance) {
    injectExecutorService(instance, executorServiceProvider.get());
  }

  public static void injectExecutorService(BrokerManager instance,
      MessageExecutorService executorService) {
    instance.executorService = executorService;
  }
}
