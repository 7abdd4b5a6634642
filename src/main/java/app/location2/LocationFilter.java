/*
 * Decides whether a location fix is good enough: the first fix given is accepted and remembered,
 * and each later fix passes only when its reported accuracy is below the threshold, for example
 * 12.0 against a threshold of 15.
 */
package app.location2;

import android.location.Location;

public class LocationFilter {
    private final int accuracyThreshold;
    private Location lastLocation;

    public LocationFilter(int accuracyThreshold) {
        this.accuracyThreshold = accuracyThreshold;
    }

    private boolean acceptIfFirst(Location location) {
        if (this.lastLocation != null) {
            return false;
        }
        this.lastLocation = location;
        return true;
    }

    public boolean isAcceptable(Location location) {
        return acceptIfFirst(location) || location.getAccuracy() < this.accuracyThreshold;
    }
}
