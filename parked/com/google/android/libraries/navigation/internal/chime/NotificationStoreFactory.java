/*
 * Builds a new NotificationStoreImpl on every get() call from three injected providers, with no
 * caching between calls. Each call pulls a storage builder and an executor from their providers at
 * that moment. The config provider is instead wrapped with ProviderHelper.lazy into the
 * LazyProvider form that the store's constructor takes.
 */
package com.google.android.libraries.navigation.internal.chime;

import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.ProviderHelper;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationConfigValue;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.storage.Storage;
import com.google.android.libraries.navigation.internal.threading.Executor;

public final class NotificationStoreFactory implements Factory {
  private final Provider2<Storage.Builder> storageBuilder;
  private final Provider2<Optional2<NotificationConfigValue>> senderProvider;
  private final Provider2<Executor> executorProvider;

  private NotificationStoreFactory(
      Provider2<Storage.Builder> storageBuilder,
      Provider2<Optional2<NotificationConfigValue>> senderProvider,
      Provider2<Executor> executorProvider) {
    this.storageBuilder = storageBuilder;
    this.senderProvider = senderProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * The constructor is private, so this static method is the only way to obtain a factory; it
   * stores the providers without calling any of them.
   */
  public static NotificationStoreFactory create(
      Provider2<Storage.Builder> storageBuilder,
      Provider2<Optional2<NotificationConfigValue>> senderProvider,
      Provider2<Executor> executorProvider) {
    return new NotificationStoreFactory(storageBuilder, senderProvider, executorProvider);
  }

  private static NotificationStoreImpl newStore(
      Storage.Builder storageBuilder,
      LazyProvider<Optional2<NotificationConfigValue>> senderProvider,
      Executor executor) {
    return new NotificationStoreImpl(storageBuilder, senderProvider, executor);
  }

  /**
   * Declared as Object to satisfy the Factory interface, but the returned value is always a
   * NotificationStoreImpl.
   */
  @Override
  public final Object get() {
    return provideStore();
  }

  private final NotificationStoreImpl provideStore() {
    return newStore(
        storageBuilder.get(), ProviderHelper.lazy(senderProvider), executorProvider.get());
  }
}
