/*
 * Shows a destination marker and an optional straight line from the driver's position to it, and
 * keeps the camera framing both. The map arrives asynchronously, so the setters only store values.
 * Draw runs once the map is ready and again on each destination or route change, and it ends by
 * moving the camera through centerOnRoute. While pauseMapUpdates is in force draw is skipped,
 * until updateDestination or showRoute clears it.
 */
package com.lorvinor.sharedriver.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.view.View;

import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.SupportMapFragment;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;
import com.lorvinor.sharedriver.location.LocationHelper;

/**
 * The booking screen's map: the destination (pickup or drop) with its marker, the driver's position
 * and the line between them, framed with the screen's padding.
 */
public class NavigationMapFragment extends SupportMapFragment {

    private static final float STREET_ZOOM = 16f;

    private final Context context;
    private LatLng destination;
    private int markerRes;
    /**
     * Kept so later draws frame with the last padding given to centerOnRoute.
     */
    private int padding;
    private boolean showRoute;
    private GoogleMap map;
    private Marker marker;
    private Polyline route;
    private GoogleMap.OnMapClickListener clickListener;
    private boolean paused;

    public NavigationMapFragment(LatLng destination, Context context, int padding, boolean showRoute, int markerRes) {
        this.destination = destination;
        this.context = context.getApplicationContext();
        this.padding = padding;
        this.showRoute = showRoute;
        this.markerRes = markerRes;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click listener set before the map was ready is applied here, and the first draw
        // happens now.
        getMapAsync(googleMap -> {
            map = googleMap;
            map.setOnMapClickListener(clickListener);
            draw();
        });
    }

    public void setMapClickListener(GoogleMap.OnMapClickListener listener) {
        clickListener = listener;
        // Before the map is ready the listener is only stored, and the async callback applies it.
        if (map != null) {
            map.setOnMapClickListener(listener);
        }
    }

    /** A new destination (and its marker); the line to it is drawn when asked for. */
    public void updateDestination(LatLng latLng, int resid, boolean route) {
        destination = latLng;
        markerRes = resid;
        showRoute = route;
        // A new destination resumes drawing even after pauseMapUpdates.
        paused = false;
        draw();
    }

    /** The map stops following the driver (navigation goes on in another app). */
    public void pauseMapUpdates() {
        paused = true;
    }

    public void clearRoute() {
        if (route != null) {
            route.remove();
            route = null;
        }
        // Turning the flag off keeps the next draw from adding the line again.
        showRoute = false;
    }

    public void showRoute() {
        showRoute = true;
        paused = false;
        draw();
        centerOnRoute(true, padding);
    }

    public void moveToMyLocation() {
        LatLng me = myLocation();
        if (map != null && me != null) {
            // Tilt and bearing of 0 give a flat, north-up view at street zoom.
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(me, STREET_ZOOM, 0, 0)));
        }
    }

    /** Frames the driver and the destination, leaving the padding clear. */
    public void centerOnRoute(boolean animate, int padding) {
        this.padding = padding;
        View view = getView();
        LatLng me = myLocation();
        if (map == null || view == null || destination == null) {
            return;
        }
        // With no driver fix, or before the view is laid out at zero size, there are not two
        // points to fit, so the camera centres on the destination alone.
        if (me == null || view.getWidth() == 0 || view.getHeight() == 0) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(destination, STREET_ZOOM, 0, 0)));
            return;
        }
        LatLngBounds bounds = new LatLngBounds.Builder().include(me).include(destination).build();
        try {
            if (animate) {
                // Half the absolute padding is kept clear on each side: a padding of 200 or of
                // -200 both leave 100 px.
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, view.getWidth(), view.getHeight(), Math.abs(padding) / 2));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, view.getWidth(), view.getHeight(), Math.abs(padding) / 2));
            }
        } catch (IllegalStateException tooSmall) {
            // If bounds framing throws IllegalStateException, the camera falls back to the
            // destination at street zoom.
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(destination, STREET_ZOOM, 0, 0)));
        }
    }

    private void draw() {
        // Nothing is drawn until the map is ready, while paused, or when there is no destination.
        if (map == null || paused || destination == null) {
            return;
        }
        // The old marker and line are removed first, so each draw leaves one marker and at most
        // one line.
        if (marker != null) {
            marker.remove();
        }
        marker = map.addMarker(new MarkerOptions().position(destination).icon(BitmapDescriptorFactory.fromResource(markerRes)));
        if (route != null) {
            route.remove();
            route = null;
        }
        LatLng me = myLocation();
        // The line joins two points in a straight segment, not a road route; with no driver fix
        // none is drawn.
        if (showRoute && me != null) {
            route = map.addPolyline(new PolylineOptions().add(me, destination).width(8f).color(Color.BLUE));
        }
        centerOnRoute(false, padding);
    }

    private LatLng myLocation() {
        Location location = LocationHelper.getLastLocation(context);
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }
}
