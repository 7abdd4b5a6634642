package com.google.android.apps.gmm.navigation.service.logging.events;

import android.location.Location;

import com.google.android.apps.gmm.map.location.rawlocationevents.BaseLocationEvent;
import com.google.android.apps.gmm.util.replay.ReplayMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.fy.f_2;
import com.google.android.libraries.navigation.internal.ty.ac;

/**
 * Event to track a processed location for replay purposes.
 */
@ReplayableEvent
@ReplayMarker
public class ProcessedLocationEvent extends BaseLocationEvent {

  /**
   * Null when the source location did not report a tunnel state.
   */
  public final Boolean inTunnel;

  /**
   * Private, so instances come only from fromLocation or the field-by-field constructor.
   */
  private ProcessedLocationEvent(
      Location location,
      Boolean inTunnel) {
    super(location);
    this.inTunnel = inTunnel;
  }

  /**
   * Only an f_2 location yields a tunnel flag. Any other Location gets null, so hasInTunnel() is
   * false for it.
   */
  public static ProcessedLocationEvent fromLocation(Location location) {
    if (location instanceof f_2) {
      return new ProcessedLocationEvent(
          location, ((f_2) location).g());
    } else {
      return new ProcessedLocationEvent(location, null);
    }
  }

  /**
   * Returns true if this event included whether we are in a tunnel.
   */
  public boolean hasInTunnel() {
    return inTunnel != null;
  }

  /**
   * Returns whether we should consider ourselves to be in a tunnel.
   * Returns null if hasInTunnel() returns false.
   */
  public Boolean isInTunnel() {
    return inTunnel;
  }

  @Override
  protected void toStringExtras(ac builder) {
    // When the tunnel state is unknown, inTunnel is left out of the string entirely rather than
    // printed as null.
    if (hasInTunnel()) {
      builder.a("inTunnel", isInTunnel());
    }
  }

  /**
   * Creates an event from individual location fields; the time argument is not passed on.
   */
  public ProcessedLocationEvent(
      String provider,
      double latitude,
      double longitude,
      Long time,
      Double altitude,
      Float bearing,
      Float speed,
      Float accuracy,
      float verticalAccuracy,
      float speedAccuracy,
      float bearingAccuracy,
      Integer firstExtra,
      Integer secondExtra,
      Boolean inTunnel) {
    // Null fills the time slot of buildLocation, and the remaining arguments go through in the
    // same order.
    this(
        BaseLocationEvent.buildLocation(
            provider, latitude, longitude, null, altitude, bearing, speed, accuracy,
            verticalAccuracy, speedAccuracy, bearingAccuracy, firstExtra, secondExtra),
        inTunnel);
  }
}
