/*
 * Drives the navigation camera from fragment state. onFragmentStateChanged caches the selected
 * route state, all route states, the travel mode, the current step and any route camera request,
 * then calls applyNavigationState. The show and compute overrides read this cache together with
 * the inherited viewport, location and zoom override. They ask the CameraUpdateProvider for a
 * position and then move, animate or follow with it. Per travel mode tables supply the overview
 * lookahead and the clamp range for the route segment lookahead. User gestures, camera target
 * events and fast updates turn map following off.
 */
package com.google.android.libraries.navigation.internal.id;

import android.content.res.Resources;
import android.graphics.Point;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.apps.gmm.map.api.model.RouteLookahead;
import com.google.android.libraries.navigation.internal.animation.Interpolators;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.camera.CameraPosition;
import com.google.android.libraries.navigation.internal.camera.CameraPositionBuilder;
import com.google.android.libraries.navigation.internal.camerarequest.CameraRequest;
import com.google.android.libraries.navigation.internal.camerarequest.CameraRequestType;
import com.google.android.libraries.navigation.internal.camerarequest.CameraUpdateProvider;
import com.google.android.libraries.navigation.internal.camerarequest.RouteCameraRequest;
import com.google.android.libraries.navigation.internal.cameraupdate.AppLog;
import com.google.android.libraries.navigation.internal.cameraupdate.CameraUpdate;
import com.google.android.libraries.navigation.internal.cameraupdate.CameraUpdateFactory;
import com.google.android.libraries.navigation.internal.collect.EnumMaps;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.context.ContextProvider;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions.RouteSelection;
import com.google.android.libraries.navigation.internal.environment.MapEnvironment;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.fragment.FragmentState;
import com.google.android.libraries.navigation.internal.io.CameraListener;
import com.google.android.libraries.navigation.internal.io.CameraListenerRegistry;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.locationsource.LocationSource;
import com.google.android.libraries.navigation.internal.mapview.MapViewState;
import com.google.android.libraries.navigation.internal.math.MathUtil;
import com.google.android.libraries.navigation.internal.metrics.MetricsRecorder;
import com.google.android.libraries.navigation.internal.navmode.NavMode;
import com.google.android.libraries.navigation.internal.navstate.StateSnapshot;
import com.google.android.libraries.navigation.internal.rendering.RenderScheduler;
import com.google.android.libraries.navigation.internal.routestate.RouteState;
import com.google.android.libraries.navigation.internal.target.CameraTarget;
import com.google.android.libraries.navigation.internal.throwables.ThrowableUtil;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.tracing.Trace;
import com.google.android.libraries.navigation.internal.tracing.TraceSection;
import com.google.android.libraries.navigation.internal.travel.DrivingMode;

import java.util.EnumMap;
import java.util.concurrent.Executor;

public class NavigationCameraController extends CameraController implements CameraListener {
    private static final EnumMap<DrivingMode, Float> lookaheadDistances;
    private static final EnumMap<DrivingMode, Float> minDistances;
    private static final EnumMap<DrivingMode, Float> midDistances;
    /**
     * Passed to animateCamera for route segment animations; built on the injected clock.
     */
    private final AppLog cameraFollower;
    /**
     * Step from the last fragment state, framed by showStepCamera.
     */
    private RouteSelection cameraMode;
    private RouteState currentRouteState;
    private RouteLookahead[] emptyRoute = new RouteLookahead[0];
    private boolean hasRouteCamera;
    private final boolean locationOnly;
    /**
     * Kept from the last state whose request was a RouteCameraRequest; other request types leave
     * it unchanged.
     */
    private RouteCameraRequest routeCameraRequest;
    private boolean routePaused;
    /**
     * All route states from the last navigation snapshot; null until one arrives.
     */
    private RouteState[] routeStates;
    private final boolean useNavigationMode;

    // Per travel mode lookahead distances and the clamp range used for route segments.
    static {
        // Only DRIVE, TAXICAB, TWO_WHEELER, BICYCLE and WALK have entries. The lookups unbox with
        // floatValue, so a travel mode outside these would throw.
        DrivingMode drivingMode = DrivingMode.DRIVE;
        Float motorizedLookahead = Float.valueOf(50000.0f);
        EnumMap<DrivingMode, Float> lookahead = EnumMaps.newEnumMap(DrivingMode.class);
        lookaheadDistances = lookahead;
        lookahead.put(drivingMode, motorizedLookahead);
        lookahead.put(DrivingMode.TAXICAB, motorizedLookahead);
        lookahead.put(DrivingMode.TWO_WHEELER, motorizedLookahead);
        lookahead.put(DrivingMode.BICYCLE, Float.valueOf(12000.0f));
        lookahead.put(DrivingMode.WALK, Float.valueOf(3000.0f));
        Float motorizedMin = Float.valueOf(250.0f);
        EnumMap<DrivingMode, Float> minimum = EnumMaps.newEnumMap(DrivingMode.class);
        minDistances = minimum;
        minimum.put(drivingMode, motorizedMin);
        minimum.put(DrivingMode.TAXICAB, motorizedMin);
        minimum.put(DrivingMode.TWO_WHEELER, motorizedMin);
        minimum.put(DrivingMode.BICYCLE, Float.valueOf(100.0f));
        minimum.put(DrivingMode.WALK, Float.valueOf(50.0f));
        Float motorizedMax = Float.valueOf(2500.0f);
        EnumMap<DrivingMode, Float> maximum = EnumMaps.newEnumMap(DrivingMode.class);
        midDistances = maximum;
        maximum.put(drivingMode, motorizedMax);
        maximum.put(DrivingMode.TAXICAB, motorizedMax);
        maximum.put(DrivingMode.TWO_WHEELER, motorizedMax);
        maximum.put(DrivingMode.BICYCLE, Float.valueOf(1000.0f));
        maximum.put(DrivingMode.WALK, Float.valueOf(500.0f));
    }

    public NavigationCameraController(MapEnvironment mapEnvironment, MetricsRecorder metricsRecorder, Clock clock, Resources resources, EventBus eventBus, ContextProvider contextProvider, CameraListenerRegistry cameraListenerRegistry, MapViewState mapViewState, Executor executor, RenderScheduler renderScheduler, LocationSource locationSource, CameraFrame cameraFrame, boolean useNavigationMode) {
        super(resources, eventBus, contextProvider, mapViewState, executor, renderScheduler, locationSource, cameraListenerRegistry, cameraFrame, mapEnvironment, metricsRecorder, NavMode.GUIDED_NAV);
        this.useNavigationMode = useNavigationMode;
        this.cameraFollower = new AppLog(clock);
        this.locationOnly = false;
    }

    private final CameraPosition buildZoomCameraUpdate() {
        // With navigation mode on, the overview looks ahead the travel mode's distance, for
        // example 50000 for DRIVE; otherwise -1 is passed as the distance.
        return routesOverviewPosition(true, buildRouteStates(this.useNavigationMode ? lookaheadDistances.get(travelMode).floatValue() : -1.0f));
    }

    @Override
    public void onFragmentStateChanged(FragmentState state, FragmentState previousState) {
        // The trace section is closed on every exit path, and a failure while closing during an
        // exception is attached to it as suppressed.
        TraceSection section = Trace.begin("NavigationCameraController.onFragmentStateChanged");
        try {
            // Without navigation, only the camera target is handled and the cached route state
            // stays as it was.
            if (!state.hasNavigation()) {
                handleEvent(state.cameraTarget);
                if (section != null) {
                    section.close();
                    return;
                }
                return;
            }
            StateSnapshot snapshot = Preconditions.checkNotNull(state.navState);
            CameraRequest request = state.cameraRequest;
            // While rerouting on the same route token as the request, the update is skipped and
            // the cached route state stays as before.
            if (snapshot.isRerouting && isSameRoute(snapshot.routes.getSelected().route.getRouteInfo().routeToken, request.routeToken)) {
                if (this.locationOnly) {
                    this.mapController.getFollowSettings().setFollowEnabled(false);
                }
                if (section != null) {
                    section.close();
                    return;
                }
                return;
            }
            Preconditions.checkNotNull(snapshot);
            this.currentRouteState = snapshot.routes.getSelected();
            this.routeStates = snapshot.routes.all;
            // Must be read after currentRouteState is replaced, and must be one of the table keys
            // for the later distance lookups.
            this.travelMode = this.currentRouteState.route.travelMode;
            this.routePaused = snapshot.isPaused;
            this.hasRouteCamera = state.hasRouteCamera();
            this.cameraMode = state.step;
            if (request instanceof RouteCameraRequest) {
                this.routeCameraRequest = (RouteCameraRequest) request;
            }
            // Runs only after every cached field has been refreshed.
            applyNavigationState(state, this.currentRouteState.route.travelMode, snapshot.guidanceState);
            // Fast updates turn following off and set a 10 ms update delay; other updates turn
            // following back on.
            if (state.fastUpdates) {
                this.mapController.getFollowSettings().setFollowEnabled(false);
                this.mapController.getFollowSettings().setUpdateDelayMillis(10L);
            } else {
                this.mapController.getFollowSettings().setFollowEnabled(true);
            }
            if (section != null) {
                section.close();
            }
        } catch (Throwable th) {
            if (section != null) {
                try {
                    section.close();
                } catch (Throwable th2) {
                    ThrowableUtil.addSuppressed(th, th2);
                }
            }
            throw th;
        }
    }

    @Override
    protected final void showRoutesOverview(boolean immediate) {
        // Skipped while any camera animation is pending, so the overview does not start over a
        // running animation.
        if (this.mapController.getCameraState().pendingAnimations == 0) {
            moveCamera(immediate, buildZoomCameraUpdate(), DEFAULT_INTERPOLATOR);
        }
    }

    @Override
    protected final void showStepCamera(boolean immediate) {
        Point size = this.viewport.getSize();
        // computeStepCamera reads the step's point, so a step must have been cached.
        showCamera(immediate, getCameraUpdateProvider().computeStepCamera(this.cameraMode, this.viewport.getPaddedBounds(), size.x, size.y));
    }

    @Override
    protected final void showRouteSegment(boolean immediate) {
        RouteCameraRequest request = this.routeCameraRequest;
        if (request == null) {
            return;
        }
        Guidance guidance = request.route;
        float distance = request.distanceMeters;
        RouteState state = findStateByMode(guidance);
        float lookahead;
        // Example: a zoom override of 15 gives 4.003023014070891E7 / 32768, about 1221.6.
        if (this.zoomOverride != null) {
            // Lookahead distance derived from the zoom override.
            lookahead = (float) (4.003023014070891E7d / Math.pow(2.0d, (double) this.zoomOverride.floatValue()));
        } else if (state != null) {
            // A quarter of the gap between the requested distance and the distance already
            // travelled, clamped to the travel mode's range. Example: DRIVE, length 10000,
            // remaining 8000 gives 2000 travelled. A request at 6000 gives 1000, inside 250..2500,
            // while a request at 2400 gives 100, raised to 250.
            lookahead = MathUtil.clamp((distance - (guidance.lengthMeters - state.distanceRemaining)) / 4.0f, minDistances.get(travelMode).floatValue(), midDistances.get(travelMode).floatValue());
        } else {
            // A route that is not among the cached states uses the travel mode's minimum.
            lookahead = minDistances.get(travelMode).floatValue();
        }
        Point size = this.viewport.getSize();
        CameraPosition position = getCameraUpdateProvider().computeModeCamera(guidance, distance, lookahead, this.viewport.getPaddedBounds(), size.x, size.y, this.resources.getDisplayMetrics().density);
        // Null when the provider finds no start point on the route, in which case the camera is
        // left where it is.
        if (position == null) {
            return;
        }
        CameraPositionBuilder builder = CameraPosition.toBuilder(position);
        CameraPosition current = this.mapController.getCameraState().getPosition();
        RouteCameraRequest currentRequest = this.routeCameraRequest;
        // Parts the request does not control keep the current camera's values.
        if (!currentRequest.controlsBearing) {
            builder.bearing = current.bearing;
        }
        if (!currentRequest.controlsTarget) {
            builder.setTarget(current.target);
        }
        if (!this.routeCameraRequest.controlsZoom) {
            builder.zoom = current.zoom;
        } else if (this.zoomOverride != null) {
            builder.zoom = this.zoomOverride;
        }
        animateCamera(this.cameraFollower, builder.build(), immediate ? 0 : 750, Interpolators.DECELERATE);
    }

    @Override
    protected final CameraPosition computeInspectCamera() {
        ImmutableList<CameraPosition2> points = this.inspectRequest.points;
        // With no points there is nothing to frame, so the method returns null.
        if (points.isEmpty()) {
            return null;
        }
        Point size = this.viewport.getSize();
        // Results inspected without location get a plain overview of the points. Otherwise the
        // points are framed with a 1000 lookahead of the current route, which needs a cached route
        // state.
        if (this.inspectRequest.type == CameraRequestType.INSPECT_RESULTS_ON_MAP_WITHOUT_LOCATION) {
            return getCameraUpdateProvider().computeRoutesOverview(points, this.inspectRequest.pointCount, this.viewport.getPaddedBounds(), size.x, size.y, this.resources.getDisplayMetrics().density);
        }
        RouteLookahead routeState = buildRouteState(1000.0f, this.currentRouteState);
        return getCameraUpdateProvider().computeRouteCamera(points, this.inspectRequest.pointCount, routeState, this.viewport.getPaddedBounds(), size.x, size.y, this.resources.getDisplayMetrics().density);
    }

    /**
     * A target with a location is shown immediately, a target without one moves nothing, and no
     * target clears it. In every case following is switched off, the camera refreshed and
     * listeners notified.
     */
    private final void handleEvent(CameraTarget target) {
        if (target != null) {
            GeoLocation geoLocation = target.getLocation();
            if (geoLocation != null) {
                showLocation(geoLocation, true);
            }
        } else {
            clearTarget();
        }
        this.mapController.getFollowSettings().setFollowEnabled(false);
        updateCamera();
        notifyCameraChanged();
    }

    /**
     * Stops following and centers on the location at the current zoom within the padded bounds.
     * Duration is 0 when immediate and -1 otherwise, and the method always returns true.
     */
    public boolean showLocation(GeoLocation geoLocation, boolean immediate) {
        stopFollowing();
        CameraUpdate update = CameraUpdateFactory.newLocationZoom(geoLocation, this.mapController.getCameraState().getPosition().zoom, this.viewport.getPaddedBounds());
        update.durationMs = immediate ? 0 : -1;
        update.interpolator = DEFAULT_INTERPOLATOR;
        applyCameraUpdate(update);
        return true;
    }

    @Override
    protected final void showFollowCamera(boolean immediate) {
        // Nothing happens until a location is known; the step comes from the cached route state
        // when there is one.
        if (this.location != null) {
            Point size = this.viewport.getSize();
            CameraUpdateProvider provider = getCameraUpdateProvider();
            GmmLocation gmmLocation = this.location;
            RouteState routeState = this.currentRouteState;
            RouteSelection step = routeState != null ? routeState.currentStep : null;
            showFollowing(immediate, provider.computeCamera(gmmLocation, step, routeState, this.viewport.getPaddedBounds(), this.zoomOverride, size.x, size.y, this.resources.getDisplayMetrics().density));
        }
    }

    /**
     * Matches by identity against the cached route states, so it relies on a snapshot having
     * stored them; returns null when none match.
     */
    private final RouteState findStateByMode(Guidance guidance) {
        for (RouteState routeState : this.routeStates) {
            if (routeState.route == guidance) {
                return routeState;
            }
        }
        return null;
    }

    private final RouteLookahead[] buildRouteStates(float distance) {
        int i = 0;
        // No location, no route states, or a paused route gives an empty array.
        if (this.location == null || this.routeStates == null || this.routeStates.length == 0 || routePaused) {
            return new RouteLookahead[0];
        }
        RouteLookahead[] lookaheads = new RouteLookahead[this.routeStates.length];
        while (true) {
            RouteState[] states = this.routeStates;
            if (i >= states.length) {
                return lookaheads;
            }
            // One lookahead per route state, in the same order.
            lookaheads[i] = buildRouteState(distance, states[i]);
            i++;
        }
    }

    private static RouteLookahead buildRouteState(float distance, RouteState routeState) {
        RouteLookahead lookahead = routeState.getLookahead(distance);
        // When the route state has no lookahead for this distance, one is built from the route's
        // line and 0.
        return lookahead != null ? lookahead : new RouteLookahead(routeState.route.getLine(), 0);
    }

    @Override
    public final void onUserGesture() {
        // Any user gesture turns following off.
        this.mapController.getFollowSettings().setFollowEnabled(false);
    }

    public void updateCamera() {
        // Delegates to the inherited refresh.
        refresh();
    }
}
