package com.google.android.apps.gmm.navigation.service.logging.events;

import com.google.android.apps.gmm.util.replay.ReplayMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;

/**
 * Event indicating that a given step index was expected at the given time.
 */
@ReplayableEvent
@ReplayMarker
public class ExpectedStepEvent {

  public final int stepNumber;
  public final long time;

  /**
   * Both values are stored as given. Neither the step number nor the time is range-checked, so
   * negative values pass through unchanged.
   */
  public ExpectedStepEvent(int stepNumber, long time) {
    this.stepNumber = stepNumber;
    this.time = time;
  }

  /**
   * Gets the step index.
   */
  public int getStepNumber() {
    return stepNumber;
  }

  /**
   * Gets the time when the step was the expected step.
   */
  public long getTime() {
    return time;
  }

}
