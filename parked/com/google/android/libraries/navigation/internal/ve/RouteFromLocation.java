/*
 * Immutable pair of a location and its connected non-branching segment ids, with value-based
 * equality over both.
 */
package com.google.android.libraries.navigation.internal.ve;

import com.google.android.apps.gmm.map.api.model.GeoLocation;
import com.google.android.libraries.navigation.internal.aav.ea_2;

final class RouteFromLocation extends RouteLocation {
  private final GeoLocation latLng;
  private final ea_2<Integer> connectedNonBranchingSegmentIds;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RouteLocation and compares through its getters, so two different implementations
    // holding equal values are equal.
    if (o instanceof RouteLocation) {
      RouteLocation that = (RouteLocation) o;
      return this.latLng.equals(that.getLatLng())
          && this.connectedNonBranchingSegmentIds.equals(that.getConnectedNonBranchingSegmentIds());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Same multiply-by-1000003-then-XOR scheme as the other value types; no null guard is needed
    // because the constructor refuses nulls.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= latLng.hashCode();
    h$ *= 1000003;
    h$ ^= connectedNonBranchingSegmentIds.hashCode();
    return h$;
  }

  RouteFromLocation(GeoLocation latLng, ea_2<Integer> connectedNonBranchingSegmentIds) {
    // Both arguments are required; a null throws NullPointerException naming the field, and latLng
    // is checked first, so when both are null the message names latLng.
    if (latLng == null) {
      throw new NullPointerException("Null latLng");
    }
    this.latLng = latLng;
    if (connectedNonBranchingSegmentIds == null) {
      throw new NullPointerException("Null connectedNonBranchingSegmentIds");
    }
    this.connectedNonBranchingSegmentIds = connectedNonBranchingSegmentIds;
  }

  @Override
  public GeoLocation getLatLng() {
    return latLng;
  }

  @Override
  public ea_2<Integer> getConnectedNonBranchingSegmentIds() {
    return connectedNonBranchingSegmentIds;
  }

  @Override
  public String toString() {
    return "RouteFromLocation{"
        + "latLng="
        + latLng
        + ", "
        + "connectedNonBranchingSegmentIds="
        + connectedNonBranchingSegmentIds
        + "}";
  }
}
