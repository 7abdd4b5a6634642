package com.google.android.apps.gmm.navigation.service.logging.events;

import com.google.android.apps.gmm.util.replay.ReplayMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;

/**
 * Event to log what the user would have perceived their location was at a given
 * time.
 */
@ReplayableEvent
@ReplayMarker
public class PerceivedLocationEvent {

  /**
   * These are primitive, so every event carries a position, and there is no has-check for them.
   */
  public final double latitude;
  public final double longitude;
  
  /**
   * These are boxed so that null can mean the value was not included. hasTime(), hasBearing() and
   * hasInTunnel() test exactly that null, and the getters return it unchanged.
   */
  public final Long time;
  public final Float bearing;
  public final Boolean inTunnel;

  /**
   * Nulls are stored as given, and nothing checks the coordinate ranges.
   */
  public PerceivedLocationEvent(double latitude, double longitude, Long time, Float bearing,
      Boolean inTunnel) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.time = time;
    this.bearing = bearing;
    this.inTunnel = inTunnel;
  }

  /**
   * Returns the perceived bearing, or null if hasBearing() returns false.
   */
  public Float getBearing() {
    return bearing;
  }

  /**
   * Returns the perceived latitude.
   */
  public double getLatitude() {
    return latitude;
  }

  /**
   * Returns the perceived longitude.
   */
  public double getLongitude() {
    return longitude;
  }

  /**
   * Returns the perceived time.
   * Returns null if hasTime() returns false.
   */
  public Long getTime() {
    return time;
  }

  /**
   * Returns true if this event included the bearing.
   */
  public boolean hasBearing() {
    return bearing != null;
  }

  /**
   * Returns true if this event included whether we are in a tunnel.
   */
  public boolean hasInTunnel() {
    return inTunnel != null;
  }

  /**
   * Returns true if this event included the time.
   */
  public boolean hasTime() {
    return time != null;
  }

  /**
   * Returns whether we should consider ourselves to be in a tunnel.
   * Returns null if hasInTunnel() returns false.
   */
  public Boolean isInTunnel() {
    return inTunnel;
  }
}
