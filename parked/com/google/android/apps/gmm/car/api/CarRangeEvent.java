/*
 * Immutable car range reading pairing a distance in kilometres with its uncertainty.
 */
package com.google.android.apps.gmm.car.api;

import com.google.android.apps.gmm.util.replay.ReplayEventMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.lq.a;
import com.google.android.libraries.navigation.internal.ty.z;

/** A range event from the car. */
@ReplayEventMarker
@a
@ReplayableEvent
public final class CarRangeEvent {
  public final float rangeKm;
  public final float uncertainty;

  /**
   * Both values are stored as passed, with no range or NaN check, and unlike the compass and
   * gyroscope events there is no has method to test for absence.
   */
  public CarRangeEvent(float rangeKm, float uncertainty) {
    this.rangeKm = rangeKm;
    this.uncertainty = uncertainty;
  }

  public float getRangeKm() {
    return this.rangeKm;
  }

  public float getUncertainty() {
    return this.uncertainty;
  }

  @Override
  public String toString() {
    return z.a(this)
        .a("rangeKm", rangeKm)
        .a("uncertainty", uncertainty)
        .toString();
  }
}
