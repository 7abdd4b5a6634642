/*
 * Wraps a Location as a RawLocationEvent. Unlike AndroidLocationEvent, the Location constructor is
 * public, so callers can use it or fromLocation interchangeably, or build from separate fields.
 */
package com.google.android.apps.gmm.map.location.rawlocationevents;

import android.location.Location;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;

@ReplayableEvent
@ReplayableEventMarker
public class GeoArLocationEvent extends RawLocationEvent {
    public static final String GEO_AR_PROVIDER = "geoa";

    public GeoArLocationEvent(Location location) {
        super(location);
    }

    public static GeoArLocationEvent fromLocation(Location location) {
        return new GeoArLocationEvent(location);
    }

    /**
     * The provider string is used as passed; nothing here sets it to GEO_AR_PROVIDER, so the
     * caller chooses it.
     */
    public GeoArLocationEvent(String provider, double latitudeDegrees, double longitudeDegrees, Long timeInMillis, Double altitudeMeters, Float speedMetersPerSecond, Float bearingDegreesCw, Float horizontalAccuracyMeters, float verticalAccuracyMeters, float speedAccuracyMetersPerSecond, float bearingAccuracyDegrees, Integer satellitesInFix, Integer satellitesVisible) {
        this(RawLocationEvent.buildLocation(provider, latitudeDegrees, longitudeDegrees, null, altitudeMeters, speedMetersPerSecond, bearingDegreesCw, horizontalAccuracyMeters, verticalAccuracyMeters, speedAccuracyMetersPerSecond, bearingAccuracyDegrees, satellitesInFix, satellitesVisible));
    }
}
