/*
 * Builds a new DirectionsRequester on each get() call from three injected providers. The executor
 * is resolved at get() time, once per requester. The NetworkServices and ClearcutController
 * providers are instead passed through ProviderHelper.lazy, and the requester calls get() on these
 * wrappers only from fetch or from its result callback.
 */
package com.google.android.libraries.navigation.internal.directions4;

import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.inject.LazyProvider;
import com.google.android.libraries.navigation.internal.injection.Factory;
import com.google.android.libraries.navigation.internal.injection.ProviderHelper;
import com.google.android.libraries.navigation.internal.netservices.NetworkServices;
import com.google.android.libraries.navigation.internal.provide.Provider2;

import java.util.concurrent.Executor;

/** Factory for creating {@code DirectionsRequester}s. */
public final class DirectionsRequesterFactory implements Factory<DirectionsRequester> {
  /**
   * Not called here; ProviderHelper.lazy wraps it, and DirectionsRequester.fetch calls get() on
   * the wrapper twice per request.
   */
  private final Provider2<NetworkServices> requestServiceProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<ClearcutController> loggerProvider;

  private DirectionsRequesterFactory(
      Provider2<NetworkServices> requestServiceProvider,
      Provider2<Executor> executorProvider,
      Provider2<ClearcutController> loggerProvider) {
    this.requestServiceProvider = requestServiceProvider;
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
  }

  public static DirectionsRequesterFactory create(
      Provider2<NetworkServices> requestServiceProvider,
      Provider2<Executor> executorProvider,
      Provider2<ClearcutController> loggerProvider) {
    return new DirectionsRequesterFactory(requestServiceProvider, executorProvider, loggerProvider);
  }

  private static DirectionsRequester createRequester(
      LazyProvider<NetworkServices> requestServiceProvider,
      Executor executor,
      LazyProvider<ClearcutController> loggerProvider) {
    return new DirectionsRequester(requestServiceProvider, executor, loggerProvider);
  }

  @Override
  public DirectionsRequester get() {
    // Each call gives a distinct requester, but all requesters share the same three underlying
    // providers.
    return createRequester(
        ProviderHelper.lazy(requestServiceProvider),
        this.executorProvider.get(),
        ProviderHelper.lazy(this.loggerProvider));
  }
}
