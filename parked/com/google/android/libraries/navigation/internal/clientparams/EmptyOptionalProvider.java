/*
 * Answers every get with EmptyOptional.EMPTY passed through Providers.of, whatever manager is
 * supplied.
 */
package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.base.EmptyOptional;
import com.google.android.libraries.navigation.internal.base.Optional2;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.provider.Provider2;

/**
 * Provides an empty optional; the parameters manager is not used.
 */
public final class EmptyOptionalProvider implements Factory {
  private final Provider2<ClientParametersManager> provider;

  private EmptyOptionalProvider(Provider2<ClientParametersManager> provider) {
    this.provider = provider;
  }

  public static EmptyOptionalProvider of(Provider2<ClientParametersManager> provider) {
    return new EmptyOptionalProvider(provider);
  }

  /** Wraps the empty optional. */
  private static Optional2<Object> wrapEmpty(ClientParametersManager manager) {
    // The argument plays no part, so the result is the same for any manager, including null.
    return Providers.of(EmptyOptional.EMPTY);
  }

  @Override
  public final Object get() {
    return provideOptional();
  }

  /** Provides the empty optional. */
  private final Optional2<Object> provideOptional() {
    // provider.get() still runs on each call, so the manager is obtained from its source even
    // though wrapEmpty ignores it.
    return wrapEmpty(provider.get());
  }
}
