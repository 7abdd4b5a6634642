/*
 * Watches average speed while the user is in walking mode and posts a single DrivingModeEvent with
 * DRIVE once that average exceeds 35 km/h. start clears the driving flag and calls tracker.reset,
 * which empties the speed window and subscribes the tracker to location updates. stop detaches the
 * tracker from the event bus. Speed averages reach checkSpeed through the speedListener reference.
 */
package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.detection.DetectionEvent;
import com.google.android.libraries.navigation.internal.detection.DetectionListener;
import com.google.android.libraries.navigation.internal.drivingmode.DrivingModeEvent;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.travelmode.DrivingMode;

import java.util.concurrent.TimeUnit;

/**
 * Detects driving from the average walking speed reported by a {@link SpeedTracker}.
 */
public final class DrivingDetector implements DetectionListener {
  /**
   * Length of the speed-averaging window: 30 seconds, or 30000 ms.
   */
  private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);

  private final EventBus eventBus;
  private final SpeedListener speedListener = this::checkSpeed;
  private final SpeedTracker tracker;
  private final SettingsStore settings;

  private boolean driving;

  public DrivingDetector(EventBus eventBus, Clock clock, SettingsStore settings) {
    this.eventBus = eventBus;
    this.settings = settings;
    this.tracker = new SpeedTracker(eventBus, clock, TIMEOUT_MILLIS, true, 10, speedListener);
  }

  @Override
  public final void start(DetectionEvent update) {
    driving = false;
    tracker.reset();
  }

  @Override
  public final void stop(boolean b) {
    tracker.register();
  }

  final void checkSpeed(float speed, DrivingMode drivingMode) {
    // Averages reported in any mode other than WALK are ignored.
    if (drivingMode != DrivingMode.WALK) {
      return;
    }

    // 9.722222 m/s is 35 km/h.
    if (speed > 9.722222f) {
      startDriving();
    }
  }

  private void startDriving() {
    // The flag makes start-to-stop cycles post at most one event; start clears it for the next
    // cycle.
    if (!driving) {
      driving = true;
      eventBus.post(new DrivingModeEvent(DrivingMode.DRIVE));
    }
  }
}
