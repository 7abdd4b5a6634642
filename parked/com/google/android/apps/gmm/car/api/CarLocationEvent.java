package com.google.android.apps.gmm.car.api;

import android.location.Location;

import com.google.android.apps.gmm.map.location.rawlocationevents.RawLocationEvent;
import com.google.android.apps.gmm.util.replay.ReplayEventMarker;
import com.google.android.apps.gmm.util.replay.ReplayableEvent;
import com.google.android.libraries.navigation.internal.lq.a;

/** A GPS location event from the car. */
@ReplayEventMarker
@ReplayableEvent
@a
public class CarLocationEvent extends RawLocationEvent {

  public static final String PROVIDER = "Car-GPS";

  /**
   * Converts an android Location to a CarLocationEvent.
   *
   * @param location the android Location.
   */
  public static CarLocationEvent fromLocation(Location location) {
    return new CarLocationEvent(location);
  }

  /**
   * Private, so wrapping an existing Location goes through fromLocation; the public constructor
   * builds one from raw values instead.
   */
  private CarLocationEvent(Location location) {
    super(location);
  }

  /**
   * Constructs a CarLocationEvent. The given time is not passed on to the location.
   */
  public CarLocationEvent(
      String providerId,
      double latitude,
      double longitude,
      Long timeMs,
      Double altitudeMeters,
      Float headingDeg,
      Float speedMetersPerSec,
      Float accuracyM,
      float headingAccuracyDeg,
      float speedAccuracyMetersPerSec,
      float altitudeAccuracyM,
      Integer satellitesUsedInFix,
      Integer satellitesInView) {
    // Boxed arguments such as altitudeMeters may be null and go to buildLocation as given; the
    // three accuracy floats are primitives and always carry a value.
    this(RawLocationEvent.buildLocation(providerId, latitude, longitude, null,
        altitudeMeters, headingDeg, speedMetersPerSec, accuracyM, headingAccuracyDeg,
        speedAccuracyMetersPerSec, altitudeAccuracyM, satellitesUsedInFix, satellitesInView));
  }
}
