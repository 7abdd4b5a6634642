/*
 * Immutable value for a via point: a non-null GeoLocation position plus two ints, afterWaypoint
 * and distanceThreshold, which are stored without range checks. equals accepts any Viapoint and
 * compares the position with equals and the ints with ==. hashCode combines the same three values
 * in the same order.
 */
package com.google.android.libraries.navigation.internal.directions3;

import com.google.android.apps.gmm.map.api.model.GeoLocation;

import java.util.Objects;

final class ViapointImpl extends Viapoint {
  private final GeoLocation position;
  private final int afterWaypoint;
  private final int distanceThreshold;

  ViapointImpl(GeoLocation position, int afterWaypoint, int distanceThreshold) {
    Objects.requireNonNull(position, "Null position");
    this.position = position;
    this.afterWaypoint = afterWaypoint;
    this.distanceThreshold = distanceThreshold;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Viapoint) {
      Viapoint that = (Viapoint) o;
      return this.position.equals(that.getPosition())
          && this.afterWaypoint == that.getAfterWaypoint()
          && this.distanceThreshold == that.getDistanceThreshold();
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example with position hash p, afterWaypoint 2 and threshold 0: ((1000003 ^ p) * 1000003 ^ 2)
    // * 1000003 ^ 0. The last XOR with 0 leaves the final product unchanged.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.position.hashCode();
    h$ *= 1000003;
    h$ ^= this.afterWaypoint;
    h$ *= 1000003;
    h$ ^= this.distanceThreshold;
    return h$;
  }

  @Override
  public final GeoLocation getPosition() {
    return position;
  }

  @Override
  public final int getAfterWaypoint() {
    return afterWaypoint;
  }

  @Override
  public final int getDistanceThreshold() {
    return distanceThreshold;
  }

  @Override
  public final String toString() {
    return "Viapoint{"
        + "position="
        + position
        + ", "
        + "afterWaypoint="
        + afterWaypoint
        + ", "
        + "distanceThreshold="
        + distanceThreshold
        + "}";
  }
}
