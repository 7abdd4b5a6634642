package com.google.android.libraries.navigation;

import java.util.Objects;

/**
 * Represents latitude and longitude in degrees.
 */
public final class LatLng {
  /** The latitude in degrees, as a double. */
  public final double latitude;
  /** The longitude in degrees, as a double. */
  public final double longitude;

  /**
   * Earth radius in meters used for the great circle distance.
   */
  private static final double EARTH_RADIUS_METERS = 6.37101E06;

  /**
   * Coordinates for North and South poles
   */
  private static final double NORTH_POLE = 90.;
  private static final double SOUTH_POLE = -90.;

  /**
   * Coordinates for East and West boundaries of the world
   */
  private static final double EAST_BOUNDARY_OF_THE_WORLD = 180.;
  private static final double WEST_BOUNDARY_OF_THE_WORLD = -180.;

  /**
   * Calculates the great circle distance in meters between two points on the earth's surface,
   * assuming a spherical Earth.
   *
   * @param loc1 The one location.
   * @param loc2 The other location.
   * @return The distance between {@code loc1} and {@code loc2} in meters.
   */
  private static double greatCircleDistance(LatLng loc1, LatLng loc2) {
    // The atan2 form, with the cross-product magnitude over the dot product, stays accurate for
    // both very small and nearly antipodal separations. Example: two equator points 1 degree apart
    // give 0.017453 rad × 6371010 ≈ 111195 m.
    final double lat1 = Math.toRadians(loc1.latitude);
    final double lng1 = Math.toRadians(loc1.longitude);
    final double lat2 = Math.toRadians(loc2.latitude);
    final double lng2 = Math.toRadians(loc2.longitude);

    // The sign of deltaLng does not matter: the cosine is even, and the sine enters only through
    // hypot.
    final double deltaLng = Math.abs(lng1 - lng2);

    final double lat1Sin = Math.sin(lat1);
    final double lat1Cos = Math.cos(lat1);
    final double lat2Sin = Math.sin(lat2);
    final double lat2Cos = Math.cos(lat2);
    final double deltaLngCos = Math.cos(deltaLng);

    final double srcMagnitude = Math.hypot(lat2Cos * Math.sin(deltaLng),
        lat1Cos * lat2Sin - lat1Sin * lat2Cos * deltaLngCos);
    final double angle = Math.atan2(srcMagnitude, lat1Sin * lat2Sin + lat1Cos * lat2Cos * deltaLngCos);

    return angle * EARTH_RADIUS_METERS;
  }

  /**
   * Normalize longitude as it grows outside the range [-180, 180)
   *
   * @param longitude Original longitude
   * @return Normalized longitude
   */
  private static double normalizeLng(double longitude) {
    // Values already in [-180, 180) are returned untouched, so ordinary input sees no rounding.
    if ((longitude < WEST_BOUNDARY_OF_THE_WORLD) || (longitude >= EAST_BOUNDARY_OF_THE_WORLD)) {
      // Java % keeps the dividend's sign, hence the second +360 and %. Examples: 190 gives -170,
      // -190 gives 170, 180 gives -180.
      double normalizedLongitude = (longitude - EAST_BOUNDARY_OF_THE_WORLD) %
          (EAST_BOUNDARY_OF_THE_WORLD * 2);
      normalizedLongitude =
          (normalizedLongitude + EAST_BOUNDARY_OF_THE_WORLD * 2) %
              (EAST_BOUNDARY_OF_THE_WORLD * 2) - EAST_BOUNDARY_OF_THE_WORLD;
      return normalizedLongitude;
    }

    return longitude;
  }

  /**
   * Constructor that creates a LatLng instance.
   *
   * <p>Latitude is clamped between -90 and 90, inclusive. Longitude is normalized to the range [-180, 180).
   *
   * @param latitude A latitude value in degrees.
   * @param longitude A longitude value in degrees.
   */
  public LatLng(double latitude, double longitude) {
    // Latitude is clamped, not wrapped: 95 becomes 90. A NaN latitude passes through Math.min and
    // Math.max unchanged.
    this.longitude = normalizeLng(longitude);
    // clamp latitude
    this.latitude = Math.max(SOUTH_POLE, Math.min(NORTH_POLE, latitude));
  }

  /**
   * Retrieves a hash code for this object.
   *
   * @see Object#equals(Object)
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.latitude, this.longitude);
  }

  /**
   * Compares this object with another object.
   *
   * @param o The object to compare.
   * @see Object#equals(Object)
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LatLng)) {
      return false;
    }
    LatLng obj = (LatLng) o;
    // Comparing bits keeps this consistent with hashCode: 0.0 and -0.0 differ, while NaN equals
    // NaN.
    return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(obj.latitude) &&
        Double.doubleToLongBits(longitude) == Double.doubleToLongBits(obj.longitude);
  }

  /**
   * Indicates whether the great circle distance between this {@link LatLng} and {@code other} is
   * less than or equal to {@code epsilon} meters.
   *
   * @param other the location with which to compare
   * @param epsilon the maximum distance in meters between both locations
   * @return {@code true} if this {@link LatLng} is within {@code epsilon} meters of {@code other}
   */
  public boolean isCloseTo(LatLng other, double epsilon) {
    // epsilon is in meters, and the bound is inclusive.
    return greatCircleDistance(this, other) <= epsilon;
  }

  /**
   * Retrieves the string representation of this object.
   *
   * @return The string representation of this object.
   */
  @Override
  public String toString() {
    return new StringBuilder(60).append("lat/lng: (")
        .append(latitude)
        .append(",")
        .append(longitude)
        .append(")")
        .toString();
  }
}
