/*
 * Keeps the map in step with trip state changes and drives route display, traffic visibility and
 * camera follow behaviour. State changes reach a() through the callbacks object held by the state
 * tracker. a() compares the new state with the previous one on many fields. When any field differs
 * and g().a() holds, applyState builds route options and setRoute hands them to the map renderer.
 * Traffic is switched off when a search starts, with the prior setting kept in trafficWasOn so it
 * can be restored later. a() subscribes the tracker to both event buses and b() unsubscribes it,
 * so the two calls must be paired.
 */
package com.google.android.libraries.navigation.internal.mapcontrol;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aek.ch_2;
import com.google.android.libraries.navigation.internal.age.af_2;
import com.google.android.libraries.navigation.internal.age.fh_2;
import com.google.android.libraries.navigation.internal.camera.as;
import com.google.android.libraries.navigation.internal.fn.aa_2;
import com.google.android.libraries.navigation.internal.fn.ae_2;
import com.google.android.libraries.navigation.internal.fn.ar;
import com.google.android.libraries.navigation.internal.directions3.ah_2;
import com.google.android.libraries.navigation.internal.directions3.am_2;
import com.google.android.libraries.navigation.internal.directions3.ba_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.vv.ad_2;
import com.google.android.libraries.navigation.internal.vv.w_2;
import com.google.android.libraries.navigation.internal.vv.x_2;
import com.google.android.libraries.navigation.internal.wo.o_2;

import java.util.concurrent.Executor;

import org.joda.time.Instant;

/** Controls the map view when the user is looking at a route or traveling along it. */
public class NavigationMapController extends b_2 {
  private static final com.google.android.libraries.navigation.internal.aax.b_2 LOGGER =
      com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/ip/j");

  private final com.google.android.libraries.navigation.internal.lz.e_2 eventBus;
  private final com.google.android.libraries.navigation.internal.id.l_2 cameraController;
  private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eh.d_2> trafficSettings;
  private final ae_2 navEventBus;
  private final com.google.android.libraries.navigation.internal.if_.h_2 stateTracker;
  private final com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.co.g_2> mapRenderer;
  private final com.google.android.libraries.navigation.internal.pm.g_2 visualElementLogger;
  private final com.google.android.libraries.navigation.internal.agi.a_2<af_2> navigationConfig;
  private final com.google.android.libraries.navigation.internal.ey.f_2 settings;
  private final com.google.android.libraries.navigation.internal.an.a_2 locationPresenter;
  private final as speedSupplier;
  /**
   * Applied to every route info in applyState through withRouteIndex; only values above zero
   * produce a different route info.
   */
  private final int routeIndex;

  /**
   * Trip notice of the route that was current when a() last ran past its non-trip early return;
   * a() compares against it to detect a change in what the map shows, and it is null when no route
   * was available.
   */
  private ch_2 previousRouteInfo;

  /**
   * Traffic setting captured when a search begins; it stays false until captured, so nothing is
   * restored if no search was ever seen.
   */
  private boolean trafficWasOn;
  /**
   * Explicit override; while null, getRouteInfo derives the mode from the state.
   */
  private com.google.android.libraries.navigation.internal.fm.j_2 alternatesMode;
  /**
   * Explicit override; while null, resolveTripOrder derives the order from the route.
   */
  private com.google.android.libraries.navigation.internal.fm.i_2 tripOrderMode;

  /** The last trip state applied to the map. */
  public com.google.android.libraries.navigation.internal.iu.a_2 currentState;

  /**
   * Stamped by setRoute when the renderer is cleared because no route is selected.
   */
  private Instant noRouteSince = null;
  /**
   * Stamped by setRoute each time a route is handed to the renderer.
   */
  private Instant routeSetAt = null;

  // Forwards map state events to this controller.
  private final com.google.android.libraries.navigation.internal.if_.g_2 callbacks = new MapControllerCallbacks(this);

  /**
   * Passed into the route options as a supplier, so the renderer receives an object it can query
   * rather than a value fixed when the options were built.
   */
  private final cb_2<com.google.android.libraries.navigation.internal.fm.j_2> alternatesModeSupplier = new i_2(this);

  private final cb_2<com.google.android.libraries.navigation.internal.fm.i_2> tripOrderModeSupplier = new TripOrderSupplier(this);

  public NavigationMapController(
      com.google.android.libraries.navigation.internal.io.a_2 mapView,
      com.google.android.libraries.navigation.internal.fn.j_2 eventRegistry,
      com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
      com.google.android.libraries.navigation.internal.pm.g_2 visualElementLogger,
      com.google.android.libraries.navigation.internal.io.b_2 mapFragmentDelegate,
      com.google.android.libraries.navigation.internal.id.l_2 cameraController,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eh.d_2> trafficSettings,
      com.google.android.libraries.navigation.internal.ey.f_2 settings,
      com.google.android.libraries.navigation.internal.an.a_2 locationPresenter,
      ae_2 navEventBus,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.co.g_2> mapRenderer,
      com.google.android.libraries.navigation.internal.agi.a_2<af_2> navigationConfig,
      Executor uiThreadExecutor,
      int routeIndex) {
    super(mapView, mapFragmentDelegate);
    this.eventBus = eventBus;
    this.visualElementLogger = visualElementLogger;
    this.cameraController = cameraController;
    this.trafficSettings = trafficSettings;
    this.navEventBus = navEventBus;
    // The tracker gets the callbacks object built around this controller, which is how a() is
    // reached; it must be subscribed via a() before any state arrives.
    this.stateTracker =
        new com.google.android.libraries.navigation.internal.if_.h_2(
            mapView, settings, eventRegistry, uiThreadExecutor, callbacks);
    this.mapRenderer = mapRenderer;
    this.settings = settings;
    this.locationPresenter = locationPresenter;
    this.speedSupplier = new SpeedSupplierAdapter(navigationConfig);
    this.navigationConfig = navigationConfig;
    this.routeIndex = routeIndex;
  }

  /**
   * True only when both states are non-null, the first has no search and the second has one; for
   * example NO_SEARCH followed by any other search value gives true, and a null on either side
   * gives false.
   */
  private static boolean isNewlyNavigating(
      com.google.android.libraries.navigation.internal.iu.a_2 previousState, com.google.android.libraries.navigation.internal.iu.a_2 newState) {
    return previousState != null
        && !hasSearch(previousState)
        && newState != null
        && hasSearch(newState);
  }

  /**
   * Returns early and leaves the map untouched when the state carries no route info, so callers
   * may pass any trip state.
   */
  private final void applyState(com.google.android.libraries.navigation.internal.iu.a_2 state) {
    o_2 routeInfo = state.m;
    if (routeInfo == null) {
      return;
    }
    // Copy each route info with the selected route index.
    routeInfo = withRouteIndex(routeInfo, routeIndex);
    // Defaults to the selected route of the route info and is replaced by the alternate group's
    // route when an alternate is selected.
    com.google.android.libraries.navigation.internal.go.af_2 routeToDestination = routeInfo.l.c().a;
    // The map controller should behave differently if the user is searching within navigation.
    boolean hasSearch = state.f != com.google.android.libraries.navigation.internal.ii.f_2.NO_SEARCH;
    // Route group displayed by the map.
    ah_2 routeGroup;
    boolean selectOnMap = false;
    boolean animate = true;
    com.google.android.libraries.navigation.internal.ii.h_2 changedAlternateInfo = state.d;
    // Chooses the route group in priority order: changed alternate info, then an explicit
    // non-default main route at index state.s, then a search (drawn without animation), else the
    // default group.
    if (changedAlternateInfo != null) {
      // Alternate route selected.
      routeGroup = changedAlternateInfo.a();
      selectOnMap = changedAlternateInfo.d();
      routeToDestination = routeGroup.e();
    } else if (state.r) {
      // Non default route selected (but still the main route, not an alternate).
      routeGroup = routeInfo.l.a.a(state.s);
    } else if (hasSearch) {
      routeGroup = routeInfo.l.a;
      animate = false;
    } else {
      // Used the default route for whatever reason.
      routeGroup = routeInfo.l.a;
    }
    // An alternate supplies its own scope; otherwise routeInfo.j selects NONE and its absence
    // selects FIRST_DESTINATION.
    com.google.android.libraries.navigation.internal.de.c_2.b_2 destinationScope =
        changedAlternateInfo != null
            ? changedAlternateInfo.c()
            : routeInfo.j
                ? com.google.android.libraries.navigation.internal.de.c_2.b_2.NONE
                : com.google.android.libraries.navigation.internal.de.c_2.b_2.FIRST_DESTINATION;
    com.google.android.libraries.navigation.internal.go.am_2 travelOptions = state.o;
    // Two animation flags are set separately: b() takes shouldAnimate(state), and k() takes the
    // local flag that a search turns off.
    com.google.android.libraries.navigation.internal.de.c_2.a_2 routeOptions =
        com.google.android.libraries.navigation.internal.de.c_2.L()
            .a(routeGroup)
            .a(com.google.android.libraries.navigation.internal.fj.d_2.a)
            .a(selectOnMap)
            .b(shouldAnimate(state))
            .k(animate)
            .b(routeToDestination.z())
            .a(destinationScope)
            .f(true)
            .a(travelOptions)
            .i(true)
            .j(state.c())
            .a(alternatesModeSupplier)
            .b(tripOrderModeSupplier)
            .h(state.k)
            .l(shouldShowOverview(state))
            .n(false);
    // Walking trips additionally turn off option p after the builder chain.
    if (state.f() == com.google.android.libraries.navigation.internal.aer.af_2.WALK) {
      routeOptions.p(false);
    }
    setRoute(routeInfo, routeOptions);
  }

  /**
   * False for walking trips when the navigation config's g flag is set, otherwise the inverse of
   * state.j; for example, a driving state with j false animates.
   */
  private final boolean shouldAnimate(com.google.android.libraries.navigation.internal.iu.a_2 state) {
    if (state.f() == com.google.android.libraries.navigation.internal.aer.af_2.WALK && navigationConfig.a().g) {
      return false;
    } else {
      return !state.j;
    }
  }

  /**
   * Overview is requested only for a trip state (b()) that has j unset while the camera
   * controller's j() is false.
   */
  private final boolean shouldShowOverview(com.google.android.libraries.navigation.internal.iu.a_2 state) {
    return state.b() && !state.j && !(cameraController.j());
  }

  @Override
  public final void a() {
    // Subscribes the state tracker to both event buses; b() undoes exactly these two
    // registrations.
    stateTracker.a(eventBus);
    navEventBus.a(stateTracker);
  }

  @Override
  public final void b() {
    stateTracker.b(eventBus);
    navEventBus.b(stateTracker);
  }

  @Override
  public final void k() {
    stateTracker.a = null;

    // Restores traffic only when the last applied state had a search, traffic was on before it,
    // and traffic is currently off; super.k() runs afterwards in every case.
    if (currentState != null && hasSearch(currentState)) {
      // Restore the traffic layer the user had turned on.
      if (trafficWasOn && !trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC)) {
        trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC, trafficWasOn);
      }
    }

    super.k();
  }

  private static boolean hasSearch(com.google.android.libraries.navigation.internal.iu.a_2 state) {
    return state.f != com.google.android.libraries.navigation.internal.ii.f_2.NO_SEARCH;
  }

  /**
   * Despite its wording, returns true on the transition from a non-null state without a search to
   * one with a search, and false when the previous state is null.
   */
  private static boolean isSearchCleared(
      com.google.android.libraries.navigation.internal.iu.a_2 currentState, com.google.android.libraries.navigation.internal.iu.a_2 previousState) {
    return hasSearch(currentState) && (previousState != null && !hasSearch(previousState));
  }

  @Override
  public void a(com.google.android.libraries.navigation.internal.iu.a_2 state, com.google.android.libraries.navigation.internal.iu.a_2 previousState) {
    // The whole handler runs inside a trace scope that try-with-resources closes even on the early
    // returns below.
    try (com.google.android.libraries.navigation.internal.oa.e_2 trace =
        com.google.android.libraries.navigation.internal.oa.d_2.a("NavigationMapController.onFragmentStateChanged")) {
      // Leaving a trip (previous b() true, new false) calls e() on the renderer once, on that
      // transition only.
      if (previousState != null && !state.b() && previousState.b()) {
        mapRenderer.a().e();
      }

      // Non-trip states only get traffic restoration and return before any comparison, so
      // currentState and previousRouteInfo keep their last trip values.
      if (!state.b()) {
        // Restore the traffic layer the user had turned on.
        if (hasSearch(state) && trafficWasOn) {
          if (!trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC)) {
            trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC, trafficWasOn);
          }
        }
        return;
      }

      if (isSearchCleared(state, previousState)) {
        // Turn traffic off when a search starts, remembering the previous setting.
        trafficWasOn = trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC);
        trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC, false);
      } else if (isNewlyNavigating(state, previousState) && trafficWasOn) {
        // If the user had traffic on before the search, then turn traffic on again.
        if (!trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC)) {
          trafficSettings.a().a(com.google.android.libraries.navigation.internal.eh.b_2.TRAFFIC, trafficWasOn);
        }
      }

      // Each change flag below is forced true when there is no previous state or it was not a
      // trip, so the first trip state is always applied in full.
      boolean previousIsTrip = previousState != null && previousState.b();
      // Also true when state.r flips, or when r is set on both sides and the index s differs; for
      // example r true on both with s going from 1 to 2 gives true.
      boolean hasRouteChanged =
          previousState == null
              || !previousIsTrip
              || previousState.r != state.r
              || (previousState.r && state.r && previousState.s != state.s);
      // Compares travel options by reference, so an equal but distinct object still counts as a
      // change.
      boolean hasTravelOptionsChanged =
          previousState == null
              || !previousIsTrip
              || state.o != previousState.o;
      boolean stateChanged = state.a(previousState);
      boolean changedAlternateInfo =
          previousState == null
              || !previousIsTrip
              || state.d != previousState.d;
      // True when am_2.a reports the two search values as not matching.
      boolean isSearching =
          previousState == null
              || !previousIsTrip
              || !com.google.android.libraries.navigation.internal.aat.am_2.a(state.f, previousState.f);
      boolean changedDestinationScope =
          previousState == null || !previousIsTrip || state.j != previousState.j;
      boolean changedAlternatesMode =
          previousState == null
              || !previousIsTrip
              || state.c() != previousState.c();
      // Compares the camera mode by reference and, unlike the flags above, ignores whether the
      // previous state was a trip; it also triggers refreshMap below.
      boolean trafficChanged =
          previousState == null
              || state.c.a != previousState.c.a;

      o_2 routeInfo = state.m;
      // After a previous trip state this is true only when both route infos are non-null and
      // isRouteChanged reports a difference; a null route info on either side yields false.
      boolean routeHasChanged =
          !previousIsTrip
              || (routeInfo != null
                  && previousState != null
                  && previousState.m != null
                  && isRouteChanged(routeInfo, previousState.m));

      // Catches notice changes on the same route that the reference checks above would miss.
      boolean displayRouteInfoChanged =
          !com.google.android.libraries.navigation.internal.aat.am_2.a(getTripNotice(routeInfo), previousRouteInfo);

      // Applying also requires g().a(), so a change seen while it is false is not replayed later
      // unless another change arrives.
      if ((routeHasChanged
              || hasRouteChanged
              || hasTravelOptionsChanged
              || displayRouteInfoChanged
              || stateChanged
              || changedAlternateInfo
              || isSearching
              || changedDestinationScope
              || changedAlternatesMode
              || trafficChanged)
          && g().a()) {
        applyState(state);
      }
      // Refresh the map if there was no previous state or the camera mode changed.
      boolean connectivityChanged =
          previousState == null
              || state.c.a.c() != previousState.c.a.c();
      // Stored even when applyState was skipped, because the location, tap and camera handlers
      // read currentState.
      currentState = state;
      previousRouteInfo = getTripNotice(routeInfo);

      // Runs after currentState is stored so that setAlternatesMode and later calls see the same
      // state.
      if (connectivityChanged || trafficChanged) {
        refreshMap();
      }
    }
  }

  /**
   * Precedence is the explicit override, then DISTANCE when the route asks for distance order,
   * else TIME; a state without route info gives TIME.
   */
  protected final com.google.android.libraries.navigation.internal.fm.i_2 resolveTripOrder(com.google.android.libraries.navigation.internal.iu.a_2 state) {
    // An explicitly set trip order takes precedence over the one of the route.
    if (tripOrderMode != null) {
      return tripOrderMode;
    }
    com.google.android.libraries.navigation.internal.fm.i_2 routeTripOrder = com.google.android.libraries.navigation.internal.fm.i_2.TIME;
    o_2 routeInfo = state.m;
    // Only route 0 of the route group decides the order.
    if (routeInfo != null
        && fh_2.g_2.a_2.a(routeInfo.l.a.b(0).G.m)
            == fh_2.g_2.a_2.DISTANCE_TRIP_ORDER) {
      routeTripOrder = com.google.android.libraries.navigation.internal.fm.i_2.DISTANCE;
    }
    return routeTripOrder;
  }

  // -------------------------------------------
  // Map controller callbacks
  // -------------------------------------------

  protected final boolean isCameraReady() {
    // Returns the renderer's e() result directly.
    if (!mapRenderer.a().e()) {
      return false;
    }
    return true;
  }

  private final void refreshMap() {
    // Passes the supplier's current alternates mode together with the settings flag c.a().
    mapRenderer
        .a()
        .a(alternatesModeSupplier.a(), settings.c.a());
  }

  /**
   * The selected route is compared by reference and the route group by its a() method; either
   * difference counts as a change.
   */
  private static boolean isRouteChanged(o_2 routeInfoA, o_2 routeInfoB) {
    com.google.android.libraries.navigation.internal.go.af_2 currentRouteInfo = routeInfoA.l.c().a;
    ah_2 currentRouteGroup = routeInfoA.l.a;
    boolean routeNumChanged =
        currentRouteInfo != routeInfoB.l.c().a;
    boolean differentRoute =
        !currentRouteGroup.a(routeInfoB.l.a);
    return routeNumChanged || differentRoute;
  }

  /**
   * Null-safe chain that returns null whenever the route info, its selected route holder or that
   * holder's route is missing.
   */
  private static ch_2 getTripNotice(o_2 tripInfo) {
    if (tripInfo == null
        || tripInfo.l.c() == null
        || tripInfo.l.c().a == null) {
      return null;
    }
    return tripInfo.l.c().a.n;
  }

  /** Handles map events such as a route being selected on the map. */
  protected final void onMapEvent(com.google.android.libraries.navigation.internal.vv.i_2 event) {
    // Only x_2 payloads are handled, and nothing happens while settings.c.a() is true.
    if (!((Object) event.a instanceof x_2)) {
      return;
    }
    if (settings.c.a()) {
      return;
    }
    x_2 routeSelection = (x_2) (Object) event.a;
    // Posts the selection's value on the event bus first, then calls e() on the renderer.
    eventBus.a(w_2.a(routeSelection.a));
    mapRenderer.a().e();
  }

  final void onTripEvent(aa_2 request) {
    // Forwards only f_2 requests, wrapped as ad_2 on the event bus; other requests are ignored.
    if (!(request.a instanceof com.google.android.libraries.navigation.internal.tr.f_2)) {
      return;
    }
    com.google.android.libraries.navigation.internal.tr.f_2 guidanceRequest = (com.google.android.libraries.navigation.internal.tr.f_2) request.a;
    this.eventBus.a(
        new ad_2(guidanceRequest.a));
  }

  protected final void onLocationChanged(com.google.android.libraries.navigation.internal.fl.i_2 request) {
    // Ignored unless g().a() holds, the current state is a trip, and its b is either absent or
    // reports k().
    if (!g().a()) {
      return;
    }

    if (currentState == null || !currentState.b()) {
      return;
    }

    if (currentState.b != null && !currentState.b.k()) {
      return;
    }
    com.google.android.libraries.navigation.internal.go.af_2 currentRouteInfo =
        currentState.m == null ? null : currentState.m.l.c().a;
    // When the state has no route info the reference is null and equals returns false, so the
    // message is still posted.
    boolean isDifferentRouteInfo = !request.a.equals(currentRouteInfo);
    if (isDifferentRouteInfo) {
      com.google.android.libraries.navigation.internal.vv.ae_2 routeGuidanceMessage =
          new com.google.android.libraries.navigation.internal.vv.ae_2(request.a);
      this.eventBus.a(routeGuidanceMessage);
    }
  }

  final void onLocationTapped(ar event) {
    // Guards require a current route info whose l.b() is true and a tapped point; any missing
    // piece makes the tap a no-op.
    if (settings.c.a()) {
      return;
    }

    if (currentState == null) {
      return;
    }
    if (currentState.m == null) {
      return;
    }
    if (!currentState.m.l.b()) {
      return;
    }
    com.google.android.libraries.navigation.internal.tq.n_2 tappedPoint = event.a();
    if (tappedPoint == null) {
      return;
    }
    o_2 response = currentState.m;
    ea_2<ba_2> blockedRequests =
        response.l.c().a.x();
    ba_2 matched = null;
    // Find the point of the route that lies at the tapped location.
    for (ba_2 br : blockedRequests) {
      if (s_2.a(tappedPoint.a(), br.d, 1.0)) {
        matched = br;
        break;
      }
    }
    if (matched != null) {
      // Only a matched point is passed to the renderer and logged.
      mapRenderer.a().a(matched);
      visualElementLogger
          .d()
          .a(
              ao_2.a(
                  com.google.android.libraries.navigation.internal.afw.k.E));
    }
  }

  // -------------------------------------------
  // Wrapper for map operations
  // -------------------------------------------

  /**
   * Returns the route info with the given route index applied.
   *
   * @param routeInfo the route info to adjust
   * @param routeIndex the new map route index
   * @return a new route info if the route index is positive, else the given one
   */
  private static o_2 withRouteIndex(
      o_2 routeInfo, int routeIndex) {
    // Zero or negative indices return the same instance unchanged.
    return routeIndex > 0
        ? o_2.a(routeInfo, routeIndex)
        : routeInfo;
  }

  /** Sets the map to use the route of the given route info. */
  private void setRoute(
      o_2 routeInfo,
      com.google.android.libraries.navigation.internal.de.c_2.a_2 routeOptions) {
    at.UI_THREAD.a(true);

    // Without a selected route the renderer is cleared with d() and route options are ignored.
    if (routeInfo.l.c() == null) {
      // No route.
      mapRenderer.a().d();
      noRouteSince = Instant.now();
      return;
    }

    // In this branch the route options are not used; the location presenter receives the origin's
    // c value and position, and nothing happens if the origin has no position.
    if (routeInfo.i) {
      // Move the camera to the first point of the route.
      ba_2 origin = routeInfo.l.c().a.h();
      s_2 location = origin.d;
      if (location != null) {
        locationPresenter.a(
            origin.c,
            ab_2.a(location));
      }
    } else {
      // The options are built with k() only at this point, so suppliers inside them are captured
      // in the built value.
      mapRenderer.a().a(routeOptions.k());
      routeSetAt = Instant.now();
    }
  }

  // -------------------------------------------
  // Public options
  // -------------------------------------------

  public final void setAlternatesMode(com.google.android.libraries.navigation.internal.fm.j_2 alternatesMode) {
    // Refreshes only once a state exists; passing null returns to the derived mode on the next
    // lookup.
    this.alternatesMode = alternatesMode;
    if (currentState != null) {
      refreshMap();
    }
  }

  /**
   * Precedence runs override, search, walking with config flag g, then camera mode; for example,
   * with no override or search, a driving state whose camera mode c() is true and settings.c.a()
   * false gives SHOW_ALTERNATES_ONLY.
   */
  protected final com.google.android.libraries.navigation.internal.fm.j_2 getRouteInfo(com.google.android.libraries.navigation.internal.iu.a_2 fragmentState) {
    if (alternatesMode != null) {
      return alternatesMode;
    } else if (fragmentState.f != com.google.android.libraries.navigation.internal.ii.f_2.NO_SEARCH) {
      return com.google.android.libraries.navigation.internal.fm.j_2.SHOW_NONE;
    } else if (fragmentState.f() == com.google.android.libraries.navigation.internal.aer.af_2.WALK && navigationConfig.a().g) {
      return com.google.android.libraries.navigation.internal.fm.j_2.SHOW_NONE;
    } else if (!settings.c.a() && fragmentState.c.a.c()) {
      return com.google.android.libraries.navigation.internal.fm.j_2.SHOW_ALTERNATES_ONLY;
    } else {
      return com.google.android.libraries.navigation.internal.fm.j_2.SHOW_ALL;
    }
  }

  public final void setTripOrderMode(com.google.android.libraries.navigation.internal.fm.i_2 tripOrderMode) {
    // The renderer is updated from the supplier rather than the argument, and only when a state
    // exists.
    this.tripOrderMode = tripOrderMode;
    if (currentState != null) {
      com.google.android.libraries.navigation.internal.fm.i_2 newTripOrderMode = tripOrderModeSupplier.a();
      mapRenderer
          .a()
          .a(newTripOrderMode);
    }
  }

  // -------------------------------------------
  // Utility
  // -------------------------------------------

  /** Updates the camera follow behavior for the current camera mode. */
  final void updateCameraFollow(boolean isCameraFollowing) {
    // Reads currentState once so both branches act on the same state.
    com.google.android.libraries.navigation.internal.iu.a_2 state = currentState;
    if (state == null) {
      return;
    }
    com.google.android.libraries.navigation.internal.ie.a_2 mode = state.c.a;
    // Camera modes whose a() is true call cameraController.g() while following and a.g()
    // otherwise; FREE_MOVEMENT leaves the camera alone.
    if (mode.a()) {
      if (isCameraFollowing) {
        cameraController.g();
      } else {
        a.g();
      }
    } else if (mode != com.google.android.libraries.navigation.internal.ie.a_2.FREE_MOVEMENT) {
      a.g();
    }
  }

  final void onCameraTiltChanged(float tilt) {
    if (currentState == null) {
      return;
    }

    // The tilt is stored on a and on the camera controller before the mode check, so it is kept
    // even when the mode returns early.
    a.a(Float.valueOf(tilt));
    cameraController.i = tilt;

    com.google.android.libraries.navigation.internal.ie.a_2 mode = currentState.c.a;
    // These three modes keep the new tilt without calling a.g(); every other mode calls it.
    if (mode == com.google.android.libraries.navigation.internal.ie.a_2.FOLLOWING
        || mode == com.google.android.libraries.navigation.internal.ie.a_2.INSPECT_POINT_ON_ROUTE
        || mode == com.google.android.libraries.navigation.internal.ie.a_2.FREE_MOVEMENT) {
      return;
    } else {
      a.g();
    }
  }
}
