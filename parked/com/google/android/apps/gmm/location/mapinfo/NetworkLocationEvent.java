/*
 * Holds one network position fix as immutable values: latitude, longitude, accuracy and a relative
 * time.
 */
package com.google.android.apps.gmm.location.mapinfo;

import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.apps.gmm.util.replay.ReplayableEventMarker;

@ReplayableEvent
@ReplayableEventMarker
public class NetworkLocationEvent {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final long relativeTime;

    public NetworkLocationEvent(long relativeTime, double latitude, double longitude, float accuracy) {
        this.relativeTime = relativeTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }
    public long getRelativeTime() {
        return relativeTime;
    }

    /**
     * Takes the same four values in a different order and delegates to the first constructor. Keep
     * the parameter types in each position distinct (long first here, double first there) so
     * overloaded calls stay unambiguous.
     */
    public NetworkLocationEvent(double latitude, double longitude, float accuracy, long relativeTime) {
        this(relativeTime, latitude, longitude, accuracy);
    }
}
