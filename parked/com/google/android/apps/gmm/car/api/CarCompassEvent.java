/*
 * Immutable car compass reading holding yaw, pitch and roll as floats, where NaN marks an axis the
 * car did not report.
 */
package com.google.android.apps.gmm.car.api;

import com.google.android.apps.gmm.util.replay.ReplayEventMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.lq.a;
import com.google.android.libraries.navigation.internal.ty.z;

/** A compass event from the car. */
@ReplayEventMarker
@a
@ReplayableEvent
public final class CarCompassEvent {
  public final float yaw;
  public final float pitch;
  public final float roll;

  public CarCompassEvent(float yaw) {
    // Single-axis readings fill pitch and roll with NaN, so hasPitch and hasRoll return false; for
    // example new CarCompassEvent(90f) reports only yaw.
    this(yaw, Float.NaN, Float.NaN);
  }

  public CarCompassEvent(float yaw, float pitch, float roll) {
    this.yaw = yaw;
    this.pitch = pitch;
    this.roll = roll;
  }

  public float getPitch() {
    return this.pitch;
  }

  public float getRoll() {
    return this.roll;
  }

  public float getYaw() {
    return this.yaw;
  }

  public boolean hasPitch() {
    // Float.isNaN is required because NaN never equals itself, so a test like pitch != Float.NaN
    // would always be true.
    return !Float.isNaN(this.pitch);
  }

  public boolean hasRoll() {
    return !Float.isNaN(this.roll);
  }

  public boolean hasYaw() {
    return !Float.isNaN(this.yaw);
  }

  @Override
  public String toString() {
    return z.a(this)
        .a("yaw", yaw)
        .a("pitch", pitch)
        .a("roll", roll)
        .toString();
  }
}
