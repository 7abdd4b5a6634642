package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import ak.a_2;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import hj.d_2;

/**
 * Builds a GoldBugManager and fills its two injected fields from the held providers.
 */
public final class GoldBugManager_Factory implements d_2<GoldBugManager> {
  private final a_2<MemoryPersistentManager> mPersistenceManagerProvider;

  private final a_2<MessageExecutorService> executorServiceProvider;

  public GoldBugManager_Factory(
      a_2<MemoryPersistentManager> mPersistenceManagerProvider,
      a_2<MessageExecutorService> executorServiceProvider) {
    this.mPersistenceManagerProvider = mPersistenceManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public GoldBugManager get() {
    // The no-arg constructor already injects through the initializer's component; the two fields
    // are then set again here from this factory's providers.
    GoldBugManager instance = newInstance();
    GoldBugManager_MembersInjector.injectMPersistenceManager(
        instance, mPersistenceManagerProvider.get());
    GoldBugManager_MembersInjector.injectExecutorService(
        instance, executorServiceProvider.get());
    return instance;
  }

  public static GoldBugManager_Factory create(
      a_2<MemoryPersistentManager> mPersistenceManagerProvider,
      a_2<MessageExecutorService> executorServiceProvider) {
    return new GoldBugManager_Factory(mPersistenceManagerProvider, executorServiceProvider);
  }

  public static GoldBugManager newInstance() {
    return new GoldBugManager();
  }
}
