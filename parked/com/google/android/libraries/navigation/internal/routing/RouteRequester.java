/*
 * Fetches a route from a remote session and feeds it into a route engine that the base route
 * manager reads through getRouteDriver. The constructor builds that engine from seed data when a
 * seed is given; otherwise it builds it in request mode. requestRoute builds a directions request
 * from the current location, the destinations and the driving mode. It then records the session in
 * activeSession, registers the event subscriber and starts the session. Session events flow
 * through SessionEventSubscriber into onRouteUpdate, which turns each result into engine input
 * through buildRoute and toRouteData, updates the engine and notifies listeners. A missing
 * location or mode, or an unusable first result, ends in requestFailed.
 */
package com.google.android.libraries.navigation.internal.routing;

import android.app.Application;

import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.callbacks.Marker2;
import com.google.android.libraries.navigation.internal.clientsettings.SettingsMapper;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions3.RouteGroup;
import com.google.android.libraries.navigation.internal.directions3.RouteRequest;
import com.google.android.libraries.navigation.internal.directions3.RouteResult;
import com.google.android.libraries.navigation.internal.directionsrequest.DirectionsRequest;
import com.google.android.libraries.navigation.internal.directionsrequest.RequestMode;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.locationmapping.LocationMapper;
import com.google.android.libraries.navigation.internal.locationproviders.LocationProvider;
import com.google.android.libraries.navigation.internal.navmode.DrivingMode;
import com.google.android.libraries.navigation.internal.navmode.NavigationMode;
import com.google.android.libraries.navigation.internal.navmode.StubLocation;
import com.google.android.libraries.navigation.internal.remoteevents.SessionEvent;
import com.google.android.libraries.navigation.internal.remoteroute.RouteResponse;
import com.google.android.libraries.navigation.internal.remoteroute.SessionToken;
import com.google.android.libraries.navigation.internal.remotesession.SessionHandle;
import com.google.android.libraries.navigation.internal.requestoptions.RequestOptions;
import com.google.android.libraries.navigation.internal.roadsnap.RoadSnapFactory;
import com.google.android.libraries.navigation.internal.roadsnapproto.RoadSnapProto;
import com.google.android.libraries.navigation.internal.routedata.RouteData;
import com.google.android.libraries.navigation.internal.routeengine.EngineDefaults;
import com.google.android.libraries.navigation.internal.routeengine.EngineMode;
import com.google.android.libraries.navigation.internal.routeengine.RouteCandidate;
import com.google.android.libraries.navigation.internal.routeengine.RouteEngine;
import com.google.android.libraries.navigation.internal.routeengine.RouteEngineInput;
import com.google.android.libraries.navigation.internal.routeengine.RouteSource;
import com.google.android.libraries.navigation.internal.routeengine.RouteState;
import com.google.android.libraries.navigation.internal.routemanager.AbstractRouteManager;
import com.google.android.libraries.navigation.internal.betterroute.CachedRouteManager;
import com.google.android.libraries.navigation.internal.routeoptions.RouteOptions;
import com.google.android.libraries.navigation.internal.routepolicy.RoutePolicy;
import com.google.android.libraries.navigation.internal.routepolicy.RouteTrafficOptions;
import com.google.android.libraries.navigation.internal.seed.SeedData;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.threading.Executor2;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Generates routes by requesting them remotely. */
public class RouteRequester extends AbstractRouteManager {

  public static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/navigation/internal/vy/g");

  /**
   * 6000 ms minus 1500 ms gives 4500 ms; handleEvent already delays ongoing updates by 1500 ms, so
   * the repeat notification lands 6000 ms after the event arrived.
   */
  private static final long REFRESH_INTERVAL_MILLIS =
      TimeUnit.SECONDS.toMillis(6) - 1500;

  private final Application application;
  /**
   * When false, requestRoute attaches request options with immediate set; when true the request
   * carries no request options at all.
   */
  private final boolean isDeferred;
  private final DrivingMode routeOptions;
  /**
   * Never empty, as the constructor checks; requestRoute adds them as waypoints in list order
   * after the current location, and buildRoute reads only the first.
   */
  private final List<RouteRequest> destinations;
  /**
   * Built once in the constructor and returned by getRouteDriver; onRouteUpdate feeds it each
   * accepted result and reads its state to drop late updates.
   */
  private final RouteEngine routeDriver;
  private final LocationProvider locationProvider;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<SessionHandle> sessionProvider;
  private final Executor2 scheduler;

  /**
   * One instance is reused: requestRoute registers it with the bus, and handleEvent unregisters it
   * when a response arrives that is not an ongoing update.
   */
  private final SessionEventSubscriber eventSubscriber = new SessionEventSubscriber();

  private final RouteOptions requestFactory;

  private final SettingsStore clientInfo;

  private final RoadSnapFactory requestBuilder;

  // Active session token delivering the current route. Used to filter events.
  private SessionToken activeSession = null;

  /**
   * Creates a new instance given the parameters to request routes.
   */
  public RouteRequester(
      Application application,
      EventBus config,
      SettingsStore clientInfo,
      CachedRouteManager context,
      RouteOptions requestFactory,
      LocationProvider locationProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<SessionHandle> sessionProvider,
      Executor2 scheduler,
      RoadSnapFactory requestBuilder,
      List<RouteRequest> destinations,
      SeedData seed,
      DrivingMode routeOptions,
      StubLocation initialState,
      boolean isDeferred,
      Marker2 listener) {
    super(context, config);
    as.a(destinations);
    // Empty destinations are rejected before any field is set, so no instance exists without at
    // least one waypoint to route to.
    if (destinations.isEmpty()) {
      throw new IllegalArgumentException(
          "Destinations must not be empty. There must be at least one destination.");
    }
    this.application = application;
    this.destinations = destinations;
    this.routeOptions = routeOptions;
    this.requestFactory = requestFactory;
    this.locationProvider = locationProvider;
    this.sessionProvider = sessionProvider;
    this.scheduler = scheduler;
    this.isDeferred = isDeferred;
    this.clientInfo = clientInfo;
    this.requestBuilder = requestBuilder;

    // The callback gets this requester and the deferred flag and is handed to whichever engine is
    // built below.
    RequestCallback callback = new RequestCallback(this, isDeferred);
    // With seed data the engine starts from the seed's candidate, route group and traffic options;
    // without it the engine starts in request mode and waits for results from requestRoute.
    if (seed != null) {
      RouteEngineInput input =
          RouteEngineInput.fromSeed(seed.getCandidate(), seed.getRouteGroup(), seed.trafficOptions);
      this.routeDriver =
          RouteEngine.createWithInput(
              EngineDefaults.STANDARD,
              EngineMode.FROM_SEED,
              input,
              Long.MAX_VALUE,
              initialState,
              callback);
    } else {
      as.a(routeOptions);
      this.routeDriver =
          RouteEngine.create(
              EngineDefaults.STANDARD,
              EngineMode.FROM_REQUEST,
              Long.MAX_VALUE,
              initialState,
              callback);
    }
  }

  /**
   * Builds the engine input for a route.
   *
   * <p>Returns null if route fails to be built.
   */
  private RouteEngineInput buildRoute(RouteGroup route, RouteTrafficOptions filtered) {
    // A null group, a group with no routes or one that fails isValid yields null, which
    // onRouteUpdate treats as a failed or ignored result.
    if (route == null || route.getRoutes().isEmpty() || !route.isValid()) {
      return null;
    }

    // Use the route's own destination if the requested one has no position.
    RouteData base = toRouteData(route.getPrimaryGuidance());
    // The constructor guarantees a first element, so get(0) stays in range.
    final RouteRequest target = destinations.get(0);
    // A destination given only by a query, with a null or EMPTY position, is swapped for the final
    // destination the guidance reports; a destination with real coordinates, or with no query, is
    // kept as requested.
    RouteRequest dest =
        (target.position == null || target.position.equals(LatLng2.EMPTY))
                && target.hasQuery()
            ? base.guidance.getFinalDestination()
            : target;

    return RouteEngineInput.fromCandidate(
        new RouteCandidate(dest, base), route, filtered);
  }

  /** Requests the route. */
  @Override
  protected void requestRoute() {
    // A missing driving mode or no current location ends the attempt through requestFailed before
    // any subscriber is registered or session started.
    if (routeOptions == null) {
      requestFailed();
      return;
    }
    GmmLocation currentLocation = locationProvider.getCurrentLocation();
    if (currentLocation == null) {
      requestFailed();
      return;
    }

    // Building route request.
    RoadSnapProto.Request routeRequest =
        requestBuilder.newBuilder(createRequestBuilder(), routeOptions).build();
    DirectionsRequest.Builder builder = new DirectionsRequest.Builder();
    // The device location fills both the request's location and its metadata, alongside the mapped
    // client settings and the road snap request built from routeOptions.
    builder.location = LocationMapper.fromLocation(currentLocation);
    builder.locationMetadata = currentLocation.getLocationMetadata();
    builder.clientSettings = SettingsMapper.fromSettings(clientInfo);
    builder.roadSnapRequest = routeRequest;
    // The current position goes in first as an unnamed waypoint, so the route starts where the
    // device is; the destinations follow in their list order.
    builder.addWaypoint(RouteRequest.create((String) null, currentLocation.toLatLng()));

    // Builds route request
    for (final RouteRequest dest : destinations) {
      builder.addWaypoint(dest);
    }
    // Only non-deferred requests get options; the 0x800 bit marks immediate_ as present, and
    // immediate_ is set to true.
    if (!isDeferred) {
      av.a_2 optionsBuilder = (RequestOptions.Builder) RequestOptions.DEFAULT_INSTANCE.s();
      if (optionsBuilder.c) {
        optionsBuilder.p();
        optionsBuilder.c = false;
      }
      RequestOptions options = (RequestOptions) optionsBuilder.b;
      options.bitField0_ |= 0x800;
      options.immediate_ = true;
      builder.requestOptions = (RequestOptions) (av) optionsBuilder.t();
    }

    // Requests remote route.
    SessionHandle sessionToken = sessionProvider.a();
    // activeSession is set before registering and starting, so events from this session pass the
    // identity check in handleEvent, while events from any earlier session are ignored.
    activeSession = sessionToken;
    SubscriberRegistrar.register(this.eventBus, this.eventSubscriber);

    // The request always asks for free navigation; bit 2 marks type_ as present.
    av.a_2 modeBuilder = (NavigationMode.Builder) NavigationMode.DEFAULT_INSTANCE.s();
    NavigationMode.Type modeType = NavigationMode.Type.FREE_NAVIGATION;
    if (modeBuilder.c) {
      modeBuilder.p();
      modeBuilder.c = false;
    }
    NavigationMode navigationMode = (NavigationMode) modeBuilder.b;
    navigationMode.type_ = modeType.value;
    navigationMode.bitField0_ |= 2;
    builder.navigationMode = (NavigationMode) (av) modeBuilder.t();
    // Starting the session comes last, so the subscriber is already registered and activeSession
    // already set when the session begins producing events.
    sessionToken.start(builder.build(), null);
  }

  /** Converts a {@code Guidance} into a {@link RouteData}. */
  private static RouteData toRouteData(Guidance guidance) {
    RouteData.Builder builder = new RouteData.Builder();
    builder.guidance = guidance;
    builder.routeToken = guidance.routeToken;
    builder.routeSummary = guidance.routeSummary;

    // firstLeg is left unset when the guidance has no legs array or an empty one.
    if (guidance.legs != null && guidance.legs.length > 0) {
      builder.firstLeg = guidance.legs[0];
    }

    return builder.build();
  }

  /**
   * Synchronized so that delayed updates from the scheduler and the final update from handleEvent
   * reach the engine one at a time.
   */
  private final synchronized void onRouteUpdate(
      RouteResponse response, boolean subsequent) {
    as.a(response);
    // Subsequent updates only apply while the engine is still running.
    if (subsequent && routeDriver.state != RouteState.RUNNING) {
      return;
    }

    RouteResult result = response.getResult();
    as.a(result);
    // Traffic options are passed on only when the result details carry them; otherwise buildRoute
    // receives null.
    RouteTrafficOptions filtered =
        result.details.hasTrafficOptions()
            ? result.details.getTrafficOptions()
            : null;

    RouteEngineInput input =
        buildRoute(
            RouteGroup.from(result, this.application, 0), filtered);
    // An unusable first response fails the request; an unusable later update is dropped, and the
    // engine keeps its current route.
    if (input == null) {
      if (!subsequent) {
        requestFailed();
      }
      return;
    }

    // The engine is updated before listeners are notified, so they read the new route.
    routeDriver.update(input, subsequent);
    notifyRouteChanged();

    // Only ongoing updates get a second notification, REFRESH_INTERVAL_MILLIS (4500 ms) after the
    // first.
    if (subsequent) {
      // Notifies again after the refresh interval.
      scheduler.schedule(
          this::notifyRouteChanged, ThreadPool.BACKGROUND_THREADPOOL, REFRESH_INTERVAL_MILLIS);
    }
  }

  /** Creates the road snap request for the {@link #routeOptions} driving mode. */
  private RoadSnapProto.Request createRequestBuilder() {
    // The road snap request always uses strict policy and free-nav request mode for the stored
    // driving mode.
    return this.requestFactory.buildRequest(
        routeOptions, RoutePolicy.Strictness.STRICT, RequestMode.FREE_NAV);
  }

  /**
   * Receives session events from the bus once SubscriberRegistrar registers it, and works on the
   * enclosing requester's activeSession, scheduler and eventBus.
   */
  class SessionEventSubscriber {
    public void handleEvent(SessionEvent evt) {
      // Reference comparison: only events from the session started by the latest requestRoute are
      // handled.
      if (evt.session != activeSession) {
        return;
      }
      final RouteResponse response = evt.response;
      // Intermediate updates are applied after a short delay; any other response ends the
      // subscription.
      if (response.isOngoing() && response.isUpdate()) {
        // An ongoing update without a result is skipped but the subscription stays, so later
        // updates still arrive; one with a result is applied as a subsequent update 1500 ms later.
        if (!response.hasResult()) {
          return;
        }
        scheduler.schedule(
            () -> onRouteUpdate(response, true),
            ThreadPool.BACKGROUND_THREADPOOL,
            1500L);
        return;
      }
      // Any other response is final, so the subscriber unregisters before the outcome is decided:
      // an error or a missing result fails the request, and otherwise the result is applied as the
      // first update.
      eventBus.unregister(eventSubscriber);

      if (response.isError()) {
        requestFailed();
        return;
      }
      if (!response.hasResult()) {
        requestFailed();
        return;
      }
      onRouteUpdate(response, false);
    }
  }

  @Override
  protected final RouteSource getRouteDriver() {
    // Returns the engine built in the constructor, the same instance for the requester's whole
    // lifetime.
    return routeDriver;
  }
}
