/*
 * Turns each sample flushed by MotionSensorListener into a MotionSampleEvent posted to the owner's
 * events, with every argument passed through unchanged.
 */
package com.google.android.libraries.navigation.internal.positioning;

import com.google.android.libraries.navigation.internal.geometry.Quaternion;

/**
 * Forwards motion samples to the owner as {@link MotionSampleEvent}s.
 */
final class MotionSinkAdapter implements MotionSensorListener.MotionSink {
  private final AppLog owner;

  /**
   * The byte argument is ignored; only the owner is kept.
   */
  MotionSinkAdapter(AppLog owner, byte unused) {
    this.owner = owner;
  }

  @Override
  public final void onMotionSample(long timestampMs, long rotationNanos,
      Quaternion rotation, float[] gravity, float[] uncalibratedGyro,
      float peakRotation, float peakLinearAcceleration) {
    // Runs once per flush, about every 333 ms and once more on stop.
    owner.events.post(new MotionSampleEvent(timestampMs,
        rotationNanos, rotation, gravity, uncalibratedGyro,
        peakRotation, peakLinearAcceleration));
  }
}
