/*
 * Builds a ContextService on demand. Each get() call asks the injected provider for a Context,
 * passes it to ContextServiceModule.provide, and returns that result after running it through
 * Providers.checkProvided.
 */
package com.google.android.libraries.navigation.internal.directions4;

import android.content.Context;

import com.google.android.libraries.navigation.internal.contextservice.ContextService;
import com.google.android.libraries.navigation.internal.contextservice.ContextServiceModule;
import com.google.android.libraries.navigation.internal.injection.Factory;
import com.google.android.libraries.navigation.internal.injection.Providers;
import com.google.android.libraries.navigation.internal.provide.Provider2;

/** Factory for creating {@link ContextService} objects. */
public final class ContextServiceFactory implements Factory<ContextService> {
  /**
   * Read again on every get() call, so each service is built from the Context the provider returns
   * at that moment, not from one captured when the factory was made.
   */
  private final Provider2<Context> contextProvider;

  private ContextServiceFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextServiceFactory create(Provider2<Context> contextProvider) {
    return new ContextServiceFactory(contextProvider);
  }

  private static ContextService createFromContext(Context context) {
    return Providers.checkProvided(ContextServiceModule.provide(context));
  }

  @Override
  public ContextService get() {
    return createFromContext(contextProvider.get());
  }
}
