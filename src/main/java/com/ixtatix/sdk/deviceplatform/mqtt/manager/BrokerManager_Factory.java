/*
 * Dagger Factory that builds a BrokerManager through its package-private constructor, then sets
 * its executorService field from the provider. get() creates a new instance on every call; create
 * and newInstance are the static entry points that components use.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import javax.inject.Provider;

import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import dagger.internal.Factory;

public final class BrokerManager_Factory implements Factory<BrokerManager> {
  private final Provider<MessageExecutorService> executorServiceProvider;

  public BrokerManager_Factory(Provider<MessageExecutorService> executorServiceProvider) {
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public BrokerManager get() {
    BrokerManager instance = newInstance();
    // The injector sets the field directly, after the constructor has finished.
    BrokerManager_MembersInjector.injectExecutorService(instance, executorServiceProvider.get());
    return instance;
  }

  public static BrokerManager_Factory create(
      Provider<MessageExecutorService> executorServiceProvider) {
    return new BrokerManager_Factory(executorServiceProvider);
  }

  public static BrokerManager newInstance() {
    return new BrokerManager();
  }
}
