/*
 * Builds a new DebugMemoryService on every a() call from a MemoryConfigurations supplier and a
 * Context. The configuration supplier is passed on as a supplier, while the Context is fetched
 * through contextSupplier.a() at each build.
 */
package com.google.android.libraries.navigation.internal.memoryservice;

import android.content.Context;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

/** Creates the {@link DebugMemoryService} from the configuration provider and the context. */
public final class ContextBoundFactory implements f_2 {

  private final a_2<MemoryConfigurations> configSupplier;

  private final a_2<Context> contextSupplier;

  private ContextBoundFactory(
      a_2<MemoryConfigurations> config,
      a_2<Context> context) {
    this.configSupplier = config;
    this.contextSupplier = context;
  }

  public static ContextBoundFactory create(
      a_2<MemoryConfigurations> config,
      a_2<Context> context) {
    return new ContextBoundFactory(config, context);
  }

  private static DebugMemoryService createDebugService(
      a_2<MemoryConfigurations> config,
      Context context) {
    return new DebugMemoryService(config, context);
  }

  @Override
  public final Object a() {
    return buildDebugService();
  }

  private final DebugMemoryService buildDebugService() {
    // Only the context is resolved here; the configuration supplier itself becomes the service's
    // constructor argument.
    return createDebugService(configSupplier, contextSupplier.a());
  }
}
