/*
 * Immutable snapped-location value: seventeen fields set once by the package-private constructor,
 * exposed through getters, and compared and hashed field by field. When
 * SnappedLocationBuilderImpl.build creates an instance, it guarantees that latLng and provider are
 * non-null. equals and hashCode dereference those two without checks and treat connectedSegmentIds
 * and level as nullable.
 */
package com.google.android.libraries.navigation.internal.ve;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.ahi.SegmentConnections;
import com.google.android.libraries.navigation.internal.uc.ScaleInfo;

/** See {@link SnappedLocation} for class-level documentation. */
final class SnappedLocationImpl extends SnappedLocation {
  private final GeoLocation latLng;
  private final boolean isGpsAccurate;
  private final boolean onRoad;
  /**
   * Each has-flag is stored beside its value, and neither constrains the other here: getAccuracy
   * returns whatever was set even when hasAccuracy is false.
   */
  private final boolean hasAccuracy;
  private final float accuracy;
  private final boolean hasBearing;
  private final float bearing;
  private final boolean hasSpeed;
  private final float speed;
  private final boolean hasModalDistanceAlongRouteMeters;
  private final double modalDistanceAlongRouteMeters;
  private final boolean hasProbabilityOnRouteGivenOnSegment;
  private final double probabilityOnRouteGivenOnSegment;
  private final boolean inStartupConfusion;
  private final SegmentConnections connectedSegmentIds;
  private final String provider;
  private final ScaleInfo level;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SnappedLocation and reads the other side through its getters, so equality does
    // not depend on the concrete class.
    if (o instanceof SnappedLocation) {
      SnappedLocation that = (SnappedLocation) o;
      // Floats and doubles are compared by their bit patterns rather than with ==, so NaN equals
      // NaN while 0.0 and -0.0 differ; this keeps equals consistent with hashCode, which hashes
      // the same bits.
      return this.latLng.equals(that.getLatLng())
          && this.isGpsAccurate == that.isGpsAccurate()
          && this.onRoad == that.isOnRoad()
          && this.hasAccuracy == that.hasAccuracy()
          && Float.floatToIntBits(this.accuracy) == Float.floatToIntBits(that.getAccuracy())
          && this.hasBearing == that.hasBearing()
          && Float.floatToIntBits(this.bearing) == Float.floatToIntBits(that.getBearing())
          && this.hasSpeed == that.hasSpeed()
          && Float.floatToIntBits(this.speed) == Float.floatToIntBits(that.getSpeed())
          && this.hasModalDistanceAlongRouteMeters == that.hasModalDistanceAlongRouteMeters()
          && Double.doubleToLongBits(this.modalDistanceAlongRouteMeters)
              == Double.doubleToLongBits(that.getModalDistanceAlongRouteMeters())
          && this.hasProbabilityOnRouteGivenOnSegment == that.hasProbabilityOnRouteGivenOnSegment()
          && Double.doubleToLongBits(this.probabilityOnRouteGivenOnSegment)
              == Double.doubleToLongBits(that.getProbabilityOnRouteGivenOnSegment())
          && this.inStartupConfusion == that.isInStartupConfusion()
          && ((this.connectedSegmentIds == null)
              ? (that.getConnectedSegmentIds() == null)
              : this.connectedSegmentIds.equals(that.getConnectedSegmentIds()))
          && this.provider.equals(that.getProvider())
          && ((this.level == null) ? (that.getLevel() == null) : (this.level.equals(that.getLevel())));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each field in declaration order, multiplies by 1000003 and then XORs in
    // that field's hash; int overflow wraps silently, which does no harm for hashing.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= latLng.hashCode();
    h$ *= 1000003;
    // 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
    h$ ^= isGpsAccurate ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= onRoad ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hasAccuracy ? 1231 : 1237;
    h$ *= 1000003;
    // Uses the raw bits, so 0.0f contributes 0 and -0.0f contributes 0x80000000, matching how
    // equals tells them apart.
    h$ ^= Float.floatToIntBits(accuracy);
    h$ *= 1000003;
    h$ ^= hasBearing ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(bearing);
    h$ *= 1000003;
    h$ ^= hasSpeed ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(speed);
    h$ *= 1000003;
    h$ ^= hasModalDistanceAlongRouteMeters ? 1231 : 1237;
    h$ *= 1000003;
    // Folds the 64-bit pattern into 32 bits by XORing the high half into the low half, as
    // Double.hashCode does; for 1.0 the bits are 0x3FF0000000000000, the fold gives
    // 0x3FF000003FF00000, and the int cast keeps 0x3FF00000.
    h$ ^= (int) ((Double.doubleToLongBits(modalDistanceAlongRouteMeters) >>> 32)
        ^ Double.doubleToLongBits(modalDistanceAlongRouteMeters));
    h$ *= 1000003;
    h$ ^= hasProbabilityOnRouteGivenOnSegment ? 1231 : 1237;
    h$ *= 1000003;
    // Same fold for the probability; equal doubles give equal ints, though different doubles can
    // collide.
    h$ ^= (int) ((Double.doubleToLongBits(probabilityOnRouteGivenOnSegment) >>> 32)
        ^ Double.doubleToLongBits(probabilityOnRouteGivenOnSegment));
    h$ *= 1000003;
    h$ ^= inStartupConfusion ? 1231 : 1237;
    h$ *= 1000003;
    // The two nullable fields add 0 when null, mirroring the null-tolerant checks in equals.
    h$ ^= (connectedSegmentIds == null) ? 0 : connectedSegmentIds.hashCode();
    h$ *= 1000003;
    h$ ^= provider.hashCode();
    h$ *= 1000003;
    h$ ^= (level == null) ? 0 : level.hashCode();
    return h$;
  }

  /**
   * Stores the arguments as given, with no validation; any caller other than the builder must pass
   * non-null latLng and provider, or equals and hashCode throw NullPointerException.
   */
  SnappedLocationImpl(
      GeoLocation latLng,
      boolean isGpsAccurate,
      boolean onRoad,
      boolean hasAccuracy,
      float accuracy,
      boolean hasBearing,
      float bearing,
      boolean hasSpeed,
      float speed,
      boolean hasModalDistanceAlongRouteMeters,
      double modalDistanceAlongRouteMeters,
      boolean hasProbabilityOnRouteGivenOnSegment,
      double probabilityOnRouteGivenOnSegment,
      boolean inStartupConfusion,
      SegmentConnections connectedSegmentIds,
      String provider,
      ScaleInfo level) {
    // Fields are assigned in parameter order; because the boolean and float parameters come in
    // adjacent pairs, swapping two arguments of the same type still compiles.
    this.latLng = latLng;
    this.isGpsAccurate = isGpsAccurate;
    this.onRoad = onRoad;
    this.hasAccuracy = hasAccuracy;
    this.accuracy = accuracy;
    this.hasBearing = hasBearing;
    this.bearing = bearing;
    this.hasSpeed = hasSpeed;
    this.speed = speed;
    this.hasModalDistanceAlongRouteMeters = hasModalDistanceAlongRouteMeters;
    this.modalDistanceAlongRouteMeters = modalDistanceAlongRouteMeters;
    this.hasProbabilityOnRouteGivenOnSegment = hasProbabilityOnRouteGivenOnSegment;
    this.probabilityOnRouteGivenOnSegment = probabilityOnRouteGivenOnSegment;
    this.inStartupConfusion = inStartupConfusion;
    this.connectedSegmentIds = connectedSegmentIds;
    this.provider = provider;
    this.level = level;
  }

  @Override
  public GeoLocation getLatLng() {
    return latLng;
  }

  @Override
  public boolean isGpsAccurate() {
    return isGpsAccurate;
  }

  @Override
  public boolean isOnRoad() {
    return onRoad;
  }

  @Override
  public boolean hasAccuracy() {
    return hasAccuracy;
  }

  @Override
  public float getAccuracy() {
    return accuracy;
  }

  @Override
  public boolean hasBearing() {
    return hasBearing;
  }

  @Override
  public float getBearing() {
    return bearing;
  }

  @Override
  public boolean hasSpeed() {
    return hasSpeed;
  }

  @Override
  public float getSpeed() {
    return speed;
  }

  @Override
  public boolean hasModalDistanceAlongRouteMeters() {
    return hasModalDistanceAlongRouteMeters;
  }

  @Override
  public double getModalDistanceAlongRouteMeters() {
    return modalDistanceAlongRouteMeters;
  }

  @Override
  public boolean hasProbabilityOnRouteGivenOnSegment() {
    return hasProbabilityOnRouteGivenOnSegment;
  }

  @Override
  public double getProbabilityOnRouteGivenOnSegment() {
    return probabilityOnRouteGivenOnSegment;
  }

  @Override
  public boolean isInStartupConfusion() {
    return inStartupConfusion;
  }

  @Override
  public SegmentConnections getConnectedSegmentIds() {
    // May return null when the builder never set the segment connections.
    return connectedSegmentIds;
  }

  @Override
  public String getProvider() {
    return provider;
  }

  @Override
  public ScaleInfo getLevel() {
    // May return null, since level is optional in the builder.
    return level;
  }

  @Override
  public String toString() {
    // Builds the text by string concatenation, printing the nullable fields as null when unset.
    return "SnappedLocation{"
        + "latLng="
        + latLng
        + ", "
        + "isGpsAccurate="
        + isGpsAccurate
        + ", "
        + "onRoad="
        + onRoad
        + ", "
        + "hasAccuracy="
        + hasAccuracy
        + ", "
        + "accuracy="
        + accuracy
        + ", "
        + "hasBearing="
        + hasBearing
        + ", "
        + "bearing="
        + bearing
        + ", "
        + "hasSpeed="
        + hasSpeed
        + ", "
        + "speed="
        + speed
        + ", "
        + "hasModalDistanceAlongRouteMeters="
        + hasModalDistanceAlongRouteMeters
        + ", "
        + "modalDistanceAlongRouteMeters="
        + modalDistanceAlongRouteMeters
        + ", "
        + "hasProbabilityOnRouteGivenOnSegment="
        + hasProbabilityOnRouteGivenOnSegment
        + ", "
        + "probabilityOnRouteGivenOnSegment="
        + probabilityOnRouteGivenOnSegment
        + ", "
        + "inStartupConfusion="
        + inStartupConfusion
        + ", "
        + "connectedNonBranchingSegmentIds="
        + connectedSegmentIds
        + ", "
        + "provider="
        + provider
        + ", "
        + "level="
        + level
        + "}";
  }
}
