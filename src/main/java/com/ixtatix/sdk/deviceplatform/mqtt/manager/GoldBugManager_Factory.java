/*
 * Builds GoldBugManager instances for dependency injection: get constructs one through
 * newInstance, then sets its persistence manager and executor service from the two providers
 * through the members injector. Each get call makes a new manager and asks each provider once.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import javax.inject.Provider;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import dagger.internal.Factory;

public final class GoldBugManager_Factory implements Factory<GoldBugManager> {
  private final Provider<MemoryPersistentManager> mPersistenceManagerProvider;

  private final Provider<MessageExecutorService> executorServiceProvider;

  public GoldBugManager_Factory(
      Provider<MemoryPersistentManager> mPersistenceManagerProvider,
      Provider<MessageExecutorService> executorServiceProvider) {
    this.mPersistenceManagerProvider = mPersistenceManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public GoldBugManager get() {
    GoldBugManager instance = newInstance();
    GoldBugManager_MembersInjector.injectMPersistenceManager(
        instance, mPersistenceManagerProvider.get());
    GoldBugManager_MembersInjector.injectExecutorService(
        instance, executorServiceProvider.get());
    return instance;
  }

  /**
   * Wraps the two providers; neither provider is called until get runs.
   */
  public static GoldBugManager_Factory create(
      Provider<MemoryPersistentManager> mPersistenceManagerProvider,
      Provider<MessageExecutorService> executorServiceProvider) {
    return new GoldBugManager_Factory(mPersistenceManagerProvider, executorServiceProvider);
  }

  public static GoldBugManager newInstance() {
    return new GoldBugManager();
  }
}
