/*
 * Static helpers that copy latitude and longitude between representations; nothing else is kept.
 */
package app.navigation.ui;

import android.location.Location;

import com.google.android.m4b.maps.model.LatLng;

/**
 * Converts between Android locations, map points and the "lat,lng" strings the direction
 * requests take.
 */
public final class LatLngConverter {

    private LatLngConverter() {
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static Location toLocation(LatLng latLng) {
        // The location gets an empty provider name, and only its coordinates are set.
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Uses Java's default double formatting, e.g. 12.5 and 77.25 give "12.5,77.25".
     */
    public static String latLngToString(LatLng latLng) {
        return latLng.latitude + "," + latLng.longitude;
    }
}
