/*
 * Holds one point as latitude, longitude and altitude in final fields, compared by value. The mask
 * constructor lets chosen arguments fall back to 0.0, and the no-argument form gives the point 0,
 * 0, 0.
 */
package app.maps.options;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LatLngAltitude {

    private final double latitude;

    private final double longitude;

    private final double altitude;

    public LatLngAltitude(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    // Each set bit in mask replaces the matching argument with 0.0
    public LatLngAltitude(double latitude, double longitude, double altitude, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 keeps the latitude and sets longitude and altitude to 0.0. Mask 7, used
        // below, zeroes all three.
        this((mask & 1) != 0 ? 0.0 : latitude, (mask & 2) != 0 ? 0.0 : longitude, (mask & 4) != 0 ? 0.0 : altitude);
    }

    public LatLngAltitude() {
        this(0.0, 0.0, 0.0, 7, null);
    }

    public final double getAltitude() {
        return this.altitude;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLngAltitude)) {
            return false;
        }
        LatLngAltitude that = (LatLngAltitude) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so points that are equal also hash alike.
        return Double.compare(this.latitude, that.latitude) == 0 && Double.compare(this.longitude, that.longitude) == 0 && Double.compare(this.altitude, that.altitude) == 0;
    }

    @Override
    public int hashCode() {
        return (((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + Double.hashCode(this.altitude);
    }

    @Override
    public String toString() {
        return "OlaLatLng(latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ")";
    }
}
