/*
 * Builds RouteRequester objects from a fixed set of providers plus arguments given on each call.
 * The constructor rejects any null provider with a NullPointerException that names its argument
 * index. create calls a() on each provider, checks each value the same way and passes them with
 * the call's arguments to the RouteRequester constructor. The session provider is handed over as a
 * provider, so RouteRequester calls it each time requestRoute runs.
 */
package com.google.android.libraries.navigation.internal.routing;

import android.app.Application;

import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.callbacks.Marker2;
import com.google.android.libraries.navigation.internal.directions3.RouteRequest;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.locationproviders.LocationProvider;
import com.google.android.libraries.navigation.internal.navmode.DrivingMode;
import com.google.android.libraries.navigation.internal.navmode.StubLocation;
import com.google.android.libraries.navigation.internal.remotesession.SessionHandle;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapFactory;
import com.google.android.libraries.navigation.internal.betterroute.CachedRouteManager;
import com.google.android.libraries.navigation.internal.routeoptions.RouteOptions;
import com.google.android.libraries.navigation.internal.seed.SeedData;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.threading.Executor2;

import java.util.List;

/** Creates {@link RouteRequester} instances from the injected providers. */
public final class RouteRequesterFactory {
  private final a_2<Application> applicationProvider;
  private final a_2<EventBus> configProvider;
  private final a_2<SettingsStore> clientInfoProvider;
  private final a_2<CachedRouteManager> contextProvider;
  private final a_2<RouteOptions> requestFactoryProvider;
  private final a_2<LocationProvider> locationProvider;
  private final a_2<SessionHandle> sessionProvider;
  private final a_2<Executor2> schedulerProvider;
  private final a_2<RoadSnapFactory> requestBuilderProvider;

  public RouteRequesterFactory(
      a_2<Application> applicationProvider,
      a_2<EventBus> configProvider,
      a_2<SettingsStore> clientInfoProvider,
      a_2<CachedRouteManager> contextProvider,
      a_2<RouteOptions> requestFactoryProvider,
      a_2<LocationProvider> locationProvider,
      a_2<SessionHandle> sessionProvider,
      a_2<Executor2> schedulerProvider,
      a_2<RoadSnapFactory> requestBuilderProvider) {
    // Indexes 1 to 9 follow this parameter order, which is also the position of each value in the
    // RouteRequester constructor.
    this.applicationProvider = requireNonNull(applicationProvider, 1);
    this.configProvider = requireNonNull(configProvider, 2);
    this.clientInfoProvider = requireNonNull(clientInfoProvider, 3);
    this.contextProvider = requireNonNull(contextProvider, 4);
    this.requestFactoryProvider = requireNonNull(requestFactoryProvider, 5);
    this.locationProvider = requireNonNull(locationProvider, 6);
    this.sessionProvider = requireNonNull(sessionProvider, 7);
    this.schedulerProvider = requireNonNull(schedulerProvider, 8);
    this.requestBuilderProvider = requireNonNull(requestBuilderProvider, 9);
  }

  public RouteRequester create(
      List<RouteRequest> destinations,
      SeedData seed,
      DrivingMode routeOptions,
      StubLocation initialState,
      boolean isDeferred,
      Marker2 listener) {
    // Each index is the value's position in the RouteRequester argument list, so destinations is
    // 10 and routeOptions 12 even though they come first here. seed, initialState and listener
    // pass unchecked, and routeOptions must be non-null even when a seed is given.
    return new RouteRequester(
        requireNonNull(applicationProvider.a(), 1),
        requireNonNull(configProvider.a(), 2),
        requireNonNull(clientInfoProvider.a(), 3),
        requireNonNull(contextProvider.a(), 4),
        requireNonNull(requestFactoryProvider.a(), 5),
        requireNonNull(locationProvider.a(), 6),
        sessionProvider,
        requireNonNull(schedulerProvider.a(), 8),
        requireNonNull(requestBuilderProvider.a(), 9),
        requireNonNull(destinations, 10),
        seed,
        requireNonNull(routeOptions, 12),
        initialState,
        isDeferred,
        listener);
  }

  /**
   * Returns its argument unchanged when non-null, so calls can wrap a value inline; on null it
   * throws, with the argument index in the message.
   */
  private static <T> T requireNonNull(T instance, int index) {
    if (instance == null) {
      // 93 is only the builder's starting capacity; it grows if the message is longer.
      throw new NullPointerException(
          new StringBuilder(93)
              .append(
                  "@AutoFactory method argument is null but is not marked @Nullable. Argument index: ")
              .append(index)
              .toString());
    }
    return instance;
  }
}
