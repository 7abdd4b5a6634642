package com.google.android.libraries.navigation.internal.speedtrigger;

/**
 * A single recorded speed sample within the speed tracking window of a {@link SpeedTracker}.
 */
final class SpeedSample {
  public final long timeMillis;
  public final float speed;

  /**
   * Pairs the clock time with the speed the location reported.
   */
  SpeedSample(long timeMillis, float speed) {
    this.timeMillis = timeMillis;
    this.speed = speed;
  }
}
