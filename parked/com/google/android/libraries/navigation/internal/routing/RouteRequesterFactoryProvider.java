/*
 * Supplies a new RouteRequesterFactory each time a() is called, built from the nine providers it
 * holds. Instances come only from the static create method, because the constructor is private.
 * Providers are stored without checks; the null checks run when a() passes them to the
 * RouteRequesterFactory constructor. So a null provider fails at a() time, not at create time.
 */
package com.google.android.libraries.navigation.internal.routing;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.locationproviders.LocationProvider;
import com.google.android.libraries.navigation.internal.remotesession.SessionHandle;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapFactory;
import com.google.android.libraries.navigation.internal.betterroute.CachedRouteManager;
import com.google.android.libraries.navigation.internal.routeoptions.RouteOptions;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.threading.Executor2;

/** Supplies {@link RouteRequesterFactory} instances built from the injected providers. */
public final class RouteRequesterFactoryProvider implements f_2 {
  /**
   * Providers are kept unresolved, so every factory built by a() draws from the same providers.
   */
  private final a_2<Application> applicationProvider;

  private final a_2<EventBus> configProvider;

  private final a_2<SettingsStore> clientInfoProvider;

  private final a_2<CachedRouteManager> contextProvider;

  private final a_2<RouteOptions> requestFactoryProvider;

  private final a_2<LocationProvider> locationProvider;

  private final a_2<SessionHandle> sessionProvider;

  private final a_2<Executor2> schedulerProvider;

  private final a_2<RoadSnapFactory> requestBuilderProvider;

  private RouteRequesterFactoryProvider(a_2<Application> applicationProvider,
      a_2<EventBus> configProvider, a_2<SettingsStore> clientInfoProvider,
      a_2<CachedRouteManager> contextProvider,
      a_2<RouteOptions> requestFactoryProvider,
      a_2<LocationProvider> locationProvider, a_2<SessionHandle> sessionProvider,
      a_2<Executor2> schedulerProvider,
      a_2<RoadSnapFactory> requestBuilderProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.contextProvider = contextProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.locationProvider = locationProvider;
    this.sessionProvider = sessionProvider;
    this.schedulerProvider = schedulerProvider;
    this.requestBuilderProvider = requestBuilderProvider;
  }

  /**
   * Builds a new factory on every call instead of caching one; the return type is Object because
   * that is the type the overridden method declares.
   */
  @Override
  public final Object a() {
    return newFactory(applicationProvider, configProvider,
        clientInfoProvider, contextProvider,
        requestFactoryProvider, locationProvider,
        sessionProvider, schedulerProvider,
        requestBuilderProvider);
  }

  /**
   * Passes the arguments to the private constructor in the same order; null is accepted here.
   */
  public static RouteRequesterFactoryProvider create(
      a_2<Application> applicationProvider,
      a_2<EventBus> configProvider, a_2<SettingsStore> clientInfoProvider,
      a_2<CachedRouteManager> contextProvider,
      a_2<RouteOptions> requestFactoryProvider,
      a_2<LocationProvider> locationProvider, a_2<SessionHandle> sessionProvider,
      a_2<Executor2> schedulerProvider,
      a_2<RoadSnapFactory> requestBuilderProvider) {
    return new RouteRequesterFactoryProvider(applicationProvider, configProvider, clientInfoProvider, contextProvider, requestFactoryProvider, locationProvider, sessionProvider, schedulerProvider, requestBuilderProvider);
  }

  /** Creates a new {@link RouteRequesterFactory} from the given providers. */
  private static RouteRequesterFactory newFactory(
      a_2<Application> context, a_2<EventBus> features,
      a_2<SettingsStore> clientInfo, a_2<CachedRouteManager> provider,
      a_2<RouteOptions> requestFactory,
      a_2<LocationProvider> locationProvider, a_2<SessionHandle> sessionProvider,
      a_2<Executor2> scheduler,
      a_2<RoadSnapFactory> requestBuilder) {
    // The parameter names differ from the fields, but the order matches the RouteRequesterFactory
    // constructor, which checks each one for null.
    return new RouteRequesterFactory(context, features, clientInfo, provider, requestFactory, locationProvider, sessionProvider, scheduler, requestBuilder);
  }
}
