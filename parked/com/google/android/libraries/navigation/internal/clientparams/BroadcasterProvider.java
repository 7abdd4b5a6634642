/*
 * Supplies, on each get, a parameters broadcaster built from an event bus and a client config
 * source, each pulled from its own Provider2 at that moment. get delegates to provideBroadcaster,
 * which reads both sources and hands them to ClientParametersManagerFactory.createBroadcaster,
 * then passes the result through Providers.of.
 */
package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;

/**
 * Provides the broadcaster of client parameter changes.
 */
public final class BroadcasterProvider implements Factory {
  private final Provider2<EventBus> broadcasterSource;
  private final Provider2<ClientConfigSource> configSource;

  private BroadcasterProvider(
      Provider2<EventBus> broadcasterSource, Provider2<ClientConfigSource> configSource) {
    this.broadcasterSource = broadcasterSource;
    this.configSource = configSource;
  }

  /**
   * Static factory; the constructor is private, so this is the way to build one.
   */
  public static BroadcasterProvider of(
      Provider2<EventBus> broadcasterSource,
      Provider2<ClientConfigSource> configSource) {
    return new BroadcasterProvider(broadcasterSource, configSource);
  }

  /**
   * Returns the broadcaster created by {@link ClientParametersManagerFactory#createBroadcaster}.
   */
  private static ParametersBroadcaster createBroadcaster(
      EventBus broadcaster, ClientConfigSource source) {
    return Providers.of(
        ClientParametersManagerFactory.createBroadcaster(broadcaster, source));
  }

  @Override
  public final Object get() {
    return provideBroadcaster();
  }

  /** Provides the broadcaster from its source. */
  private final ParametersBroadcaster provideBroadcaster() {
    // Both sources are read on every call, in argument order: the event bus first, then the config
    // source.
    return createBroadcaster(broadcasterSource.get(), configSource.get());
  }
}
