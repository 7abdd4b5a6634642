/*
 * Immutable single wheel speed reading from the car.
 */
package com.google.android.apps.gmm.car.api;

import com.google.android.apps.gmm.util.replay.ReplayEventMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.lq.a;
import com.google.android.libraries.navigation.internal.ty.z;

/** A wheel speed event from the car. */
@ReplayEventMarker
@a
@ReplayableEvent
public final class CarWheelSpeedEvent {
  public final float wheelSpeed;

  public CarWheelSpeedEvent(float wheelSpeed) {
    this.wheelSpeed = wheelSpeed;
  }

  /**
   * Returns the stored value unchanged; no conversion happens here, so the meters-per-second unit
   * in the name holds only if the constructor was given that unit.
   */
  public float getWheelSpeedMetersPerSecond() {
    return this.wheelSpeed;
  }

  @Override
  public String toString() {
    return z.a(this)
        .a("wheelSpeed", wheelSpeed)
        .toString();
  }
}
