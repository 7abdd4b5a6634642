/*
 * Immutable car gyroscope reading of three float axes, each of which may be NaN to mark it as
 * absent.
 */
package com.google.android.apps.gmm.car.api;

import com.google.android.apps.gmm.util.replay.ReplayEventMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.lq.a;
import com.google.android.libraries.navigation.internal.ty.z;

/** A gyroscope event from the car. */
@ReplayEventMarker
@a
@ReplayableEvent
public final class CarGyroscopeEvent {
  public final float x;
  public final float y;
  /**
   * Holds the constructor's z argument; getZ returns it and toString labels it "z".
   */
  public final float zRate;

  public CarGyroscopeEvent(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.zRate = z;
  }

  public float getX() {
    return this.x;
  }

  public float getY() {
    return this.y;
  }

  public float getZ() {
    return this.zRate;
  }

  public boolean hasX() {
    // No constructor fills in NaN, so these checks return false only when the caller passed NaN
    // for that axis; new CarGyroscopeEvent(1f, Float.NaN, 2f) gives hasY false.
    return !Float.isNaN(this.x);
  }

  public boolean hasY() {
    return !Float.isNaN(this.y);
  }

  public boolean hasZ() {
    return !Float.isNaN(this.zRate);
  }

  @Override
  public String toString() {
    return z.a(this)
        .a("x", x)
        .a("y", y)
        .a("z", zRate)
        .toString();
  }
}
