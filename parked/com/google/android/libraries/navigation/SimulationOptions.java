package com.google.android.libraries.navigation;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.navcallbacks.x_2;

/** These are setting used in the simulated drive. */
public class SimulationOptions {

  /**
   * Starts at 1, real-time speed. speedMultiplier only accepts values greater than zero, so a
   * stored value like 2.0 means twice real time.
   */
  private float speedMultiplier = 1;

  /**
   * Sets the speed multiplier for the simulated drive.
   *
   * @param speedMultiplier the simulated speed multiplier (e.g. 2.0 for drive twice as fast as
   *     real-time).
   */
  public SimulationOptions speedMultiplier(float speedMultiplier) {
    as.a(speedMultiplier > 0.0F, "Speed multiplier must be positive.");
    this.speedMultiplier = speedMultiplier;
    return this;
  }

  /** Returns underlying NavCore settings. */
  public x_2 toNavCoreSimulationOptions() {
    return new x_2().a(speedMultiplier);
  }

  /**
   * Gets the speed multiplier for this simulation (e.g. 2.0 for real-time multiplied by a factor of
   * 2).
   */
  public float getSpeedMultiplier() {
    return speedMultiplier;
  }
}
