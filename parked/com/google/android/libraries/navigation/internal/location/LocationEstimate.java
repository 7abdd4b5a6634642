/*
 * Holds one location hypothesis: its probability, position, speed, bearing and a covariance built
 * from the given float iterator. Its only behavior is the length check on construction and a
 * toString listing every field.
 */
package com.google.android.libraries.navigation.internal.location;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.ahh.i_2;
import com.google.android.libraries.navigation.internal.base.MoreObjects;

import java.util.Iterator;

public class LocationEstimate {
  private final float probability;
  private final CameraPosition2 location;
  private final float speed;
  private final float bearing;
  private final i_2 covariance;

  public LocationEstimate(
      float probability,
      CameraPosition2 location,
      float speed,
      float bearing,
      Iterator<? extends Float> covs) {
    this.probability = probability;
    this.location = location;
    this.speed = speed;
    this.bearing = bearing;
    this.covariance = new i_2(covs);
    // The covariance is built first, consuming the iterator, and must then hold exactly 10
    // entries; any other count throws IllegalArgumentException.
    if (this.covariance.size() != 10) {
      throw new IllegalArgumentException("Covariance data incorrect length.");
    }
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("Probability", probability)
        .add("Loc", location)
        .add("Speed", speed)
        .add("Bearing", bearing)
        .add("Cov", covariance)
        .toString();
  }
}
