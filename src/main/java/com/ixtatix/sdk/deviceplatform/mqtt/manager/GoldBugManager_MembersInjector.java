/*
 * Sets GoldBugManager's package-private persistence manager and executor fields, either both at
 * once from providers through injectMembers or one at a time through the static inject methods the
 * factory calls after construction. Each injectMembers call pulls a fresh value from each
 * provider.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.manager;

import com.ixtatix.sdk.deviceplatform.mqtt.controller.MemoryPersistentManager;
import com.ixtatix.sdk.deviceplatform.mqtt.executor.MessageExecutorService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GoldBugManager_MembersInjector implements MembersInjector<GoldBugManager> {
  private final Provider<MemoryPersistentManager> mPersistenceManagerProvider;

  private final Provider<MessageExecutorService> executorServiceProvider;

  public GoldBugManager_MembersInjector(
      Provider<MemoryPersistentManager> mPersistenceManagerProvider,
      Provider<MessageExecutorService> executorServiceProvider) {
    this.mPersistenceManagerProvider = mPersistenceManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  @Override
  public void injectMembers(GoldBugManager instance) {
    // Persistence manager is set first, then the executor; neither setter checks for null.
    injectMPersistenceManager(instance, mPersistenceManagerProvider.get());
    injectExecutorService(instance, executorServiceProvider.get());
  }

  public static MembersInjector<GoldBugManager> create(
      Provider<MemoryPersistentManager> mPersistenceManagerProvider,
      Provider<MessageExecutorService> executorServiceProvider) {
    return new GoldBugManager_MembersInjector(mPersistenceManagerProvider, executorServiceProvider);
  }

  /**
   * Writes the field directly, which works only because this class shares the manager's package.
   */
  public static void injectExecutorService(
      GoldBugManager instance, MessageExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void injectMPersistenceManager(
      GoldBugManager instance, MemoryPersistentManager mPersistenceManager) {
    instance.mPersistenceManager = mPersistenceManager;
  }
}
