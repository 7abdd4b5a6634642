package com.google.android.libraries.navigation.internal.directions3;

/** Contains the information of a single assisted driving interval. */
public abstract class AssistedDrivingInterval {

  /** The start offset of the current assisted driving interval in meters. */
  public abstract int getOffsetMeters();

  /** The start offset of the current assisted driving interval in seconds. */
  public abstract int getOffsetSeconds();

  /** The length of the current assisted driving interval in meters. */
  public abstract int getLengthMeters();

  /** The length of the current assisted driving interval in seconds. */
  public abstract int getLengthSeconds();
}
