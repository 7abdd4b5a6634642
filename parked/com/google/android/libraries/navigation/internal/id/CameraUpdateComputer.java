/*
 * Computes camera positions for navigation: a follow camera for the current location, and fixed
 * cameras that frame a step, a stretch of route ahead, several routes, a set of inspected points,
 * or a point together with the current location. Zoom comes either from stage values in the map
 * environment's navigation parameters or from a fit-to-bounds formula. Each fitted zoom is capped
 * by a stage zoom or by the stored follow zoom. Two fields carry state between calls. zoomLevel is
 * set by computeCamera and caps the lookahead camera in computeModeCamera. lastBearingRadius is
 * set by computeModeCamera and computeRoutesCamera, and is reused as the bearing by the route and
 * location cameras when tracking bearing.
 */
package com.google.android.libraries.navigation.internal.id;

import android.graphics.Rect;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.apps.gmm.map.api.model.GeoMath;
import com.google.android.apps.gmm.map.api.model.RouteLookahead;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.camera.CameraOptions;
import com.google.android.libraries.navigation.internal.camera.CameraPosition;
import com.google.android.libraries.navigation.internal.camera.CameraPositionBuilder;
import com.google.android.libraries.navigation.internal.camera.FocusPoint;
import com.google.android.libraries.navigation.internal.camera.FollowCamera;
import com.google.android.libraries.navigation.internal.camera.FollowCameraBuilder;
import com.google.android.libraries.navigation.internal.camera.TrackingMode;
import com.google.android.libraries.navigation.internal.camerarequest.CameraUpdateProvider;
import com.google.android.libraries.navigation.internal.collect.ImmutableList;
import com.google.android.libraries.navigation.internal.config.ChevronConfig;
import com.google.android.libraries.navigation.internal.config.ZoomProfile;
import com.google.android.libraries.navigation.internal.config.ZoomValue;
import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.directions.RouteSelection;
import com.google.android.libraries.navigation.internal.environment.MapEnvironment;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.navmode.NavMode;
import com.google.android.libraries.navigation.internal.routestate.RouteState;

public final class CameraUpdateComputer implements CameraUpdateProvider {
    private static final CameraOptions DEFAULT_CAMERA_OPTIONS = new CameraOptions();
    /**
     * Multiplying a natural logarithm by this gives its base-2 logarithm, so one zoom step
     * corresponds to a doubling of the covered span.
     */
    private static final float LOG2_SCALE = ((float) (1.0d / Math.log(2.0d)));
    private final TrackingMode cameraStyle;
    /**
     * Bearing last computed by computeModeCamera (start to end of the lookahead) or by
     * computeRoutesCamera; it stays 0 until one of them runs.
     */
    private float lastBearingRadius = 0.0f;
    private final NavMode cameraMode;
    private final MapEnvironment mapState;
    private final MenuItemModel modeConfig;
    /**
     * Zoom last chosen by computeCamera, starting at the NORMAL stage zoom. It is reused when the
     * nav mode keeps zoom, and it caps the lookahead camera's zoom.
     */
    private float zoomLevel;

    public CameraUpdateComputer(MapEnvironment mapEnvironment, MenuItemModel menuItemModel, NavMode navMode, TrackingMode trackingMode) {
        this.mapState = Preconditions.checkNotNull(mapEnvironment);
        this.modeConfig = Preconditions.checkNotNull(menuItemModel);
        this.cameraMode = Preconditions.checkNotNull(navMode);
        this.cameraStyle = Preconditions.checkNotNull(trackingMode);
        // Must run after the fields are assigned, because zoomForMode reads mapState and
        // modeConfig.
        resetZoomToNormal();
    }

    /**
     * Looks up the stage zoom for the current camera type, overview flag and centering flag. An
     * unknown chevron variant code is treated as the bearingless default.
     */
    private final float zoomForMode(ZoomProfile.Stage stage) {
        ChevronConfig.Variant variant = ChevronConfig.Variant.fromCode(this.mapState.getNavigationParameters().cameraConfig.chevronVariant);
        if (variant == null) {
            variant = ChevronConfig.Variant.UNKNOWN_BEARINGLESS_CHEVRON_VARIANT;
        }
        // Only the shallow-start variant at the APPROACH stage, with an off-center 2D north-up
        // camera outside overview, gets the fixed 17; every other case reads the configured
        // settings.
        if (variant == ChevronConfig.Variant.SHALLOW_NAV_START_ZOOM && this.modeConfig.getCameraType() == ZoomProfile.CameraType.CAMERA_2D_NORTH_UP && !this.modeConfig.isFocusCentered() && !this.modeConfig.isOverviewMode() && stage == ZoomProfile.Stage.APPROACH) {
            return 17.0f;
        }
        ZoomValue zoomValue = this.mapState.getNavigationParameters().getZoomSettings(this.modeConfig.getCameraType(), this.modeConfig.isOverviewMode(), this.modeConfig.isFocusCentered(), stage).zoomValue;
        // Settings without a zoom value fall back to ZoomValue.DEFAULT instead of failing.
        if (zoomValue == null) {
            zoomValue = ZoomValue.DEFAULT;
        }
        return zoomValue.zoom;
    }

    /**
     * True only when guidance options exist and ask for zoom to the lookahead; null options count
     * as false.
     */
    private final boolean hasValidCamera() {
        return this.mapState.getGuidanceOptions() != null && this.mapState.getGuidanceOptions().zoomToLookahead;
    }

    /**
     * Frames the first count points, optionally together with extra bounds, and caps the fitted
     * zoom at maxZoom. The focus is computed as for LOCATION_ONLY, so it sits at the rectangle's
     * vertical center whatever focusCentered says.
     */
    private static CameraPosition buildViewParams(ImmutableList<CameraPosition2> points, int count, ViewBounds extraBounds, Rect rect, int width, int height, float density, float maxZoom, boolean focusCentered, float bearing) {
        ViewBounds pointBounds = ViewBounds.ofPoints(points.subList(0, count).toArray(new CameraPosition2[0]));
        ViewBounds combined;
        if (extraBounds == null) {
            combined = pointBounds;
        } else {
            combined = extraBounds.extend(pointBounds);
        }
        float zoom = zoomForBounds(combined, rect, density, false);
        // Too wide with the extra bounds: fall back to the points alone at the lowest zoom.
        if (zoom < 2.0f) {
            zoom = 2.0f;
        } else {
            // Otherwise the camera targets the combined bounds, which is what the fitted zoom was
            // computed for.
            pointBounds = combined;
        }
        return buildCameraParams(pointBounds, computeFocusPoint(rect, width, height, TrackingMode.LOCATION_ONLY, focusCentered), zoom, maxZoom, bearing);
    }

    private final void resetZoomToNormal() {
        this.zoomLevel = zoomForMode(ZoomProfile.Stage.NORMAL);
    }

    @Override
    public final FollowCamera computeCamera(GmmLocation gmmLocation, RouteSelection step, RouteState routeState, Rect rect, Float zoomOverride, int width, int height, float density) {
        float zoom;
        if (zoomOverride != null) {
            zoom = zoomOverride.floatValue();
        } else if (step != null) {
            zoom = computeZoomLevel(gmmLocation, step.point, width, height, density);
        } else if (this.cameraMode.keepsZoom()) {
            zoom = this.zoomLevel;
        } else {
            zoom = zoomForMode(ZoomProfile.Stage.NORMAL);
        }
        // Stored before the lookahead branch, so that computeModeCamera below caps its fitted zoom
        // at this value.
        this.zoomLevel = zoom;
        // The lookahead camera is used only when a route state exists, guidance asks for lookahead
        // zoom and the lookahead distance is positive. Only its zoom is kept; tracking mode and
        // focus still come from this class.
        if (routeState != null && hasValidCamera() && routeState.lookaheadMeters > 0) {
            CameraPosition lookaheadCamera = computeModeCamera(routeState.route, (float) routeState.getDistanceAlongRoute(), routeState.lookaheadMeters, rect, width, height, density);
            // A null result means no start point was found at the current distance, so the plain
            // follow camera below is built instead.
            if (lookaheadCamera != null) {
                FollowCameraBuilder builder = FollowCamera.builder();
                builder.options = DEFAULT_CAMERA_OPTIONS;
                TrackingMode trackingMode = this.cameraStyle;
                builder.trackingMode = trackingMode;
                builder.focus = computeFocusPoint(rect, width, height, trackingMode, this.modeConfig.isFocusCentered());
                builder.zoom = lookaheadCamera.zoom;
                return builder.build();
            }
        }
        FollowCameraBuilder builder = FollowCamera.builder();
        builder.options = DEFAULT_CAMERA_OPTIONS;
        TrackingMode trackingMode = this.cameraStyle;
        builder.trackingMode = trackingMode;
        builder.zoom = zoom;
        builder.focus = computeFocusPoint(rect, width, height, trackingMode, this.modeConfig.isFocusCentered());
        return builder.build();
    }

    @Override
    public final CameraPosition computeStepCamera(RouteSelection step, Rect rect, int width, int height) {
        CameraPosition2 point = step.point;
        // The step's x/y point is converted to latitude and longitude for the target.
        GeoLocation geoLocation = new GeoLocation(CameraPosition2.yToLatitude(point.y), CameraPosition2.xToLongitude(point.x));
        // Location-only tracking keeps north up; otherwise the camera faces along the step's
        // bearing.
        float bearing = this.cameraStyle == TrackingMode.LOCATION_ONLY ? 0.0f : step.bearing;
        CameraPositionBuilder builder = CameraPosition.builder().setTarget(geoLocation);
        builder.bearing = bearing;
        builder.zoom = zoomForMode(ZoomProfile.Stage.INSPECT_STEP);
        builder.tilt = 0.0f;
        FocusPoint focus = computeFocusPoint(rect, width, height, this.cameraStyle, this.modeConfig.isFocusCentered());
        builder.focus = focus;
        return builder.build();
    }

    @Override
    public final CameraPosition computeRoutesCamera(GmmLocation gmmLocation, RouteLookahead[] lookaheads, Rect rect, int width, int height, float density, boolean followBearing) {
        CameraPosition2[] points;
        if (gmmLocation == null) {
            points = new CameraPosition2[(lookaheads.length * 2)];
        } else {
            points = new CameraPosition2[((lookaheads.length * 2) + 1)];
            points[points.length - 1] = gmmLocation.getPoint();
        }
        for (int index = 0; index < lookaheads.length; index++) {
            ViewBounds bounds = lookaheads[index].getBounds();
            int slot = index * 2;
            points[slot] = bounds.min;
            points[slot + 1] = bounds.max;
        }
        ViewBounds allBounds = ViewBounds.ofPoints(points);
        // The stored bearing is updated only when at least one lookahead exists. It points from
        // the location to the last point of the first lookahead, or is 0 when not following
        // bearing or when there is no location.
        if (lookaheads.length > 0) {
            CameraPosition2 last = lookaheads[0].getPoint(lookaheads[0].size() - 1);
            this.lastBearingRadius = followBearing ? gmmLocation == null ? 0.0f : GeoMath.bearing(gmmLocation.position, last) : 0.0f;
        }
        // When following bearing, the focus is left unset and the fit allows for rotation;
        // otherwise the bearing is 0 and a focus is computed.
        return buildCamera(allBounds, rect, width, height, density, followBearing ? this.lastBearingRadius : 0.0f, !followBearing);
    }

    @Override
    public final CameraPosition computeModeCamera(Guidance guidance, float distance, float lookahead, Rect rect, int width, int height, float density) {
        double start = distance;
        CameraPosition2 startPoint = guidance.pointAtDistance(start);
        double end = distance + lookahead;
        CameraPosition2 endPoint = guidance.pointAtDistance(end);
        // Both lookups run first. A missing start gives null, while a missing end is replaced by
        // the line's end, so a lookahead past the route end still frames up to that end.
        if (startPoint == null) {
            return null;
        }
        if (endPoint == null) {
            endPoint = guidance.line.getEnd();
        }
        // The indices are shifted by one, so the extra bounds begin at the vertex after the
        // start's segment. When both distances fall in the same segment, the two points alone
        // define the bounds.
        int startIndex = guidance.segmentIndexAtDistance(start) + 1;
        int endIndex = guidance.segmentIndexAtDistance(end) + 1;
        ViewBounds bounds = ViewBounds.of(startPoint, endPoint);
        if (endIndex > startIndex) {
            bounds = bounds.extend(new RouteLookahead(guidance.line, startIndex, endIndex).getBounds());
        }
        // The box extends the lookahead's full width and height on every side of the start point,
        // so the start stays centered while the lookahead fits in any direction. Example: bounds
        // 400 by 200 give a box from start-(400,200) to start+(400,200).
        CameraPosition2 extent = new CameraPosition2(bounds.getWidth(), bounds.getHeight());
        ViewBounds viewBounds = new ViewBounds(startPoint.minus(extent), startPoint.plus(extent));
        this.lastBearingRadius = GeoMath.bearing(startPoint, endPoint);
        // The fitted zoom is capped by zoomLevel from the last computeCamera call, and the bearing
        // is applied only when tracking bearing.
        return buildCameraParams(viewBounds, computeFocusPoint(rect, width, height, this.cameraStyle, this.modeConfig.isFocusCentered()), zoomForBounds(viewBounds, rect, density, false), this.zoomLevel, this.cameraStyle == TrackingMode.LOCATION_AND_BEARING ? this.lastBearingRadius : 0.0f);
    }

    @Override
    public final CameraPosition computeRouteCamera(ImmutableList<CameraPosition2> points, int count, RouteLookahead lookahead, Rect rect, int width, int height, float density) {
        return buildRouteParams(points, count, lookahead, rect, width, height, density, zoomForMode(ZoomProfile.Stage.INSPECT_ROUTE), this.modeConfig.isFocusCentered(), this.cameraStyle == TrackingMode.LOCATION_AND_BEARING ? this.lastBearingRadius : 0.0f);
    }

    @Override
    public final CameraPosition computeRoutesOverview(ImmutableList<CameraPosition2> points, int count, Rect rect, int width, int height, float density) {
        // With no points to frame, the method returns null instead of a camera.
        if (count <= 0) {
            return null;
        }
        return buildRouteParamsNoBounds(points, count, rect, width, height, density, zoomForMode(ZoomProfile.Stage.INSPECT_ROUTE), this.modeConfig.isFocusCentered(), 0.0f);
    }

    /**
     * A nonzero bearing makes the fit swap width and height for wide bounds, and the zoom is
     * capped at INSPECT_ROUTE.
     */
    private final CameraPosition buildCamera(ViewBounds viewBounds, Rect rect, int width, int height, float density, float bearing, boolean withFocus) {
        FocusPoint focus;
        if (withFocus) {
            focus = computeFocusPoint(rect, width, height, this.cameraStyle, this.modeConfig.isFocusCentered());
        } else {
            focus = null;
        }
        return buildCameraParams(viewBounds, focus, zoomForBounds(viewBounds, rect, density, bearing != 0.0f), zoomForMode(ZoomProfile.Stage.INSPECT_ROUTE), bearing);
    }

    static CameraPosition buildRouteParams(ImmutableList<CameraPosition2> points, int count, RouteLookahead lookahead, Rect rect, int width, int height, float density, float maxZoom, boolean focusCentered, float bearing) {
        return buildRouteViewParams(points, count, lookahead.getBounds(), rect, width, height, density, maxZoom, focusCentered, bearing);
    }

    static CameraPosition buildRouteParamsNoBounds(ImmutableList<CameraPosition2> points, int count, Rect rect, int width, int height, float density, float maxZoom, boolean focusCentered, float bearing) {
        return buildViewParams(points, count, null, rect, width, height, density, maxZoom, focusCentered, 0.0f);
    }

    private static CameraPosition buildRouteViewParams(ImmutableList<CameraPosition2> points, int count, ViewBounds viewBounds, Rect rect, int width, int height, float density, float maxZoom, boolean focusCentered, float bearing) {
        // With no points, the given bounds alone are framed.
        if (count > 0) {
            return buildViewParams(points, count, viewBounds, rect, width, height, density, maxZoom, focusCentered, bearing);
        }
        float zoomForBounds = zoomForBounds(viewBounds, rect, density, false);
        return buildCameraParams(viewBounds, computeFocusPoint(rect, width, height, TrackingMode.LOCATION_ONLY, focusCentered), zoomForBounds, maxZoom, bearing);
    }

    // Zoom at which the bounds fill 80% of the rectangle; 21 for empty bounds.
    private static float zoomForBounds(ViewBounds viewBounds, Rect rect, float density, boolean rotated) {
        float zoom;
        if (viewBounds.getWidth() == 0 || viewBounds.getHeight() == 0) {
            zoom = 21.0f;
        } else {
            // When rotated and wider than tall, the bounds' width is measured against the
            // rectangle's height and the bounds' height against its width.
            if (!rotated || viewBounds.getWidth() <= viewBounds.getHeight()) {
                // The span in pixels is the bounds size times 256·density over the rectangle size,
                // on whichever axis is tighter, and zoom is 30 minus the log2 of that over 0.8.
                // Example: width 2^20 units, density 1 and a 1024 px rectangle width give
                // 2^18/0.8, log2 about 18.32, zoom about 11.68.
                zoom = 30.0f - (LOG2_SCALE * ((float) Math.log(Math.max((((float) viewBounds.getWidth()) * (256.0f * density)) / ((float) rect.width()), (((float) viewBounds.getHeight()) * (256.0f * density)) / ((float) rect.height())) / 0.8f)));
            } else {
                zoom = 30.0f - (LOG2_SCALE * ((float) Math.log(Math.max((((float) viewBounds.getHeight()) * (256.0f * density)) / ((float) rect.width()), (((float) viewBounds.getWidth()) * (256.0f * density)) / ((float) rect.height())) / 0.8f)));
            }
        }
        return zoom;
    }

    private static CameraPosition buildCameraParams(ViewBounds viewBounds, FocusPoint focus, float zoom, float maxZoom, float bearing) {
        // The fitted zoom never exceeds maxZoom, so small bounds cannot zoom in past the stage
        // limit.
        float min = Math.min(maxZoom, zoom);
        CameraPositionBuilder builder = CameraPosition.builder().setTarget(viewBounds.anchoredAt(new CameraPosition2()));
        builder.zoom = min;
        builder.bearing = bearing;
        // A null focus leaves the builder's focus unset.
        if (focus != null) {
            builder.focus = focus;
        }
        return builder.build();
    }

    // Places the focus 20% above the bottom edge when tracking the bearing off-center.
    private static FocusPoint computeFocusPoint(Rect rect, int width, int height, TrackingMode trackingMode, boolean focusCentered) {
        float focusY;
        // Example: a rectangle from top 0 to bottom 1000 gives focusY 800 for off-center bearing
        // tracking; every other case uses the exact vertical center.
        if (trackingMode != TrackingMode.LOCATION_AND_BEARING || focusCentered) {
            focusY = rect.exactCenterY();
        } else {
            focusY = ((float) rect.bottom) - (((float) (rect.bottom - rect.top)) * 0.2f);
        }
        return FocusPoint.of(rect.exactCenterX(), focusY, width, height);
    }

    /**
     * The raw zoom is 30 minus the log2 of the step distance times 256·density over half the
     * shorter screen side, so a closer step gives a higher zoom. The first stage the raw zoom
     * reaches, APPROACH then NORMAL, wins; otherwise FAR_VIEW_MODE is used. The location must be
     * non-null.
     */
    private final float computeZoomLevel(GmmLocation gmmLocation, CameraPosition2 point, int width, int height, float density) {
        int min = Math.min(width, height);
        float zoom = 30.0f - (float) Math.log(gmmLocation.getPoint().distanceTo(point) * 256.0f * density / (min * 0.5f)) * LOG2_SCALE;
        if (zoom >= zoomForMode(ZoomProfile.Stage.APPROACH)) {
            return zoomForMode(ZoomProfile.Stage.APPROACH);
        }
        if (zoom >= zoomForMode(ZoomProfile.Stage.NORMAL)) {
            return zoomForMode(ZoomProfile.Stage.NORMAL);
        }
        return zoomForMode(ZoomProfile.Stage.FAR_VIEW_MODE);
    }

    @Override
    public final CameraPosition computeLocationCamera(CameraPosition2 point, GmmLocation gmmLocation, Rect rect, int width, int height, float density) {
        CameraPosition2 current = gmmLocation.getPoint();
        return buildViewParams(ImmutableList.of(point), 1, ViewBounds.of(current, current), rect, width, height, density, zoomForMode(ZoomProfile.Stage.INSPECT_ROUTE), this.modeConfig.isFocusCentered(), this.cameraStyle == TrackingMode.LOCATION_AND_BEARING ? this.lastBearingRadius : 0.0f);
    }
}
