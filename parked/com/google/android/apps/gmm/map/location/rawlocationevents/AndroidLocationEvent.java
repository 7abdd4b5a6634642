/*
 * Wraps an Android Location as a RawLocationEvent. It is made either from an existing Location
 * through fromLocation, or from separate fields that RawLocationEvent.buildLocation assembles into
 * one Location.
 */
package com.google.android.apps.gmm.map.location.rawlocationevents;

import android.location.Location;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;

@ReplayableEvent
@ReplayableEventMarker
@com.google.android.libraries.navigation.internal.lq.a
public class AndroidLocationEvent extends RawLocationEvent {

    private AndroidLocationEvent(Location location) {
        super(location);
    }

    public static AndroidLocationEvent fromLocation(Location location) {
        return new AndroidLocationEvent(location);
    }

    /**
     * The boxed parameters (Long, Double, Float, Integer) accept null, while the three primitive
     * accuracy values always carry a number. Handling of nulls is left to buildLocation.
     */
    public AndroidLocationEvent(String provider, double latitudeDegrees, double longitudeDegrees, Long timeInMillis, Double altitudeMeters, Float speedMetersPerSecond, Float bearingDegreesCw, Float horizontalAccuracyMeters, float verticalAccuracyMeters, float speedAccuracyMetersPerSecond, float bearingAccuracyDegrees, Integer satellitesInFix, Integer satellitesVisible) {
        this(RawLocationEvent.buildLocation(provider, latitudeDegrees, longitudeDegrees, null, altitudeMeters, speedMetersPerSecond, bearingDegreesCw, horizontalAccuracyMeters, verticalAccuracyMeters, speedAccuracyMetersPerSecond, bearingAccuracyDegrees, satellitesInFix, satellitesVisible));
    }
}
