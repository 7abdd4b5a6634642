package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.travelmode.DrivingMode;

/** Interface to listen to updates from {@link SpeedTracker}. */
public interface SpeedListener {
  /** Notifies the listener of average speed measurements. */
  void onSpeedChanged(float meanSpeed, DrivingMode drivingMode);
}
