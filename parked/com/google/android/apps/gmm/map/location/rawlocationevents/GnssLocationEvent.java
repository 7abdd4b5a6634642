/*
 * Wraps a Location as a RawLocationEvent that can only be created from separate fields, since the
 * Location constructor is private and there is no factory method.
 */
package com.google.android.apps.gmm.map.location.rawlocationevents;

import android.location.Location;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;

@ReplayableEvent
@ReplayableEventMarker
public class GnssLocationEvent extends RawLocationEvent {

    private GnssLocationEvent(Location location) {
        super(location);
    }

    public GnssLocationEvent(String provider, double latitudeDegrees, double longitudeDegrees, Long timeInMillis, Double altitudeMeters, Float speedMetersPerSecond, Float bearingDegreesCw, Float horizontalAccuracyMeters, float verticalAccuracyMeters, float speedAccuracyMetersPerSecond, float bearingAccuracyDegrees, Integer satellitesInFix, Integer satellitesVisible) {
        // timeInMillis is forwarded to buildLocation here, along with every other argument in the
        // same order.
        this(RawLocationEvent.buildLocation(provider, latitudeDegrees, longitudeDegrees, timeInMillis, altitudeMeters, speedMetersPerSecond, bearingDegreesCw, horizontalAccuracyMeters, verticalAccuracyMeters, speedAccuracyMetersPerSecond, bearingAccuracyDegrees, satellitesInFix, satellitesVisible));
    }
}
