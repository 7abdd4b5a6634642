/*
 * Builds one n_2 message per encode call from up to three Android Location fixes: road-snapped,
 * raw and position, each written into its own group of fields. Each fix's elapsed-realtime clock
 * is converted to epoch milliseconds through a boot-time offset fixed at class load, and provider
 * names are mapped to d_2 sensor values. The road-snapped path also keeps per-instance counters of
 * repeated timestamps. Because of those counters, a message's repeat fields depend on the earlier
 * encode calls made on the same instance.
 */
package com.google.android.libraries.navigation.internal.locationtracking;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.google.android.libraries.navigation.internal.proto2.ae_2;
import com.google.android.libraries.navigation.internal.proto2.aw;
import com.google.android.libraries.navigation.internal.proto2.dv;
import com.google.android.libraries.navigation.internal.proto2.o_2;
import com.google.android.libraries.navigation.internal.agc.a_2;
import com.google.android.libraries.navigation.internal.agn.d_2;
import com.google.android.libraries.navigation.internal.agn.n_2;

/** Encodes raw and road-snapped locations into protos. */
public final class LocationProtoEncoder {
  /**
   * Estimated wall-clock time at boot, computed once at class load. For example, a wall clock of
   * 5,000,000 ms and an elapsed realtime of 2,000,000 ms give 3,000,000, so a fix taken at
   * 2,500,000 ms elapsed maps to 5,500,000 epoch ms.
   */
  private static final long bootTimeMillis =
      System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos() / 1000000L;

  // The following counters are used to track how often we receive duplicate time stamp values.
  private int repeatCount = 0;
  /**
   * Elapsed realtime at which the road-snapped timestamp last changed. Zero means no road-snapped
   * fix has been encoded yet, which forces the first one to start a new run.
   */
  private long lastChangeTime = 0L;
  /**
   * Epoch milliseconds of the last road-snapped fix, compared on the next call to detect a repeat.
   */
  private long lastTimestamp = 0L;

  public n_2 encode(
      Location roadLocation,
      Location rawLocation,
      Location positionLocation,
      boolean nullPositionLocation,
      boolean nullSnappedLocation) {
    // The builder is filled field by field and finished with t() at the end. Each write first
    // checks the c flag and calls p(), the same pattern that precedes every assignment below.
    n_2.a_2 proto = (n_2.a_2) n_2.y.s();

    // Set road-snapped location and accuracy fields.
    if (roadLocation != null) {
      // Field m records nullSnappedLocation only when a road-snapped fix is present. With a null
      // roadLocation, neither m nor any sensor field is written, and the repeat counters are left
      // untouched.
      o_2 enabled = o_2.a(nullSnappedLocation);
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto1 = (n_2) proto.b;
      // getClass() throws NullPointerException if the value is null, so the field is never
      // assigned null.
      enabled.getClass();
      proto1.m = enabled;
      setSensorFields(roadLocation, proto);
    }

    // Set raw location, timestamp, and accuracy fields.
    if (rawLocation != null) {
      // The raw fix's coordinates go into their own lat/lng message, stored in q, separately from
      // the road-snapped one in a.
      a_2.a_3 latLng = (a_2.a_3) a_2.c.s();
      double d = rawLocation.getLatitude();
      if (latLng.c) {
        latLng.p();
        latLng.c = false;
      }
      ((a_2) latLng.b).a = d;
      double d2 = rawLocation.getLongitude();
      if (latLng.c) {
        latLng.p();
        latLng.c = false;
      }
      ((a_2) latLng.b).b = d2;
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto2 = (n_2) proto.b;
      a_2 latLng2 = (a_2) latLng.t();
      latLng2.getClass();
      proto2.q = latLng2;
      dv timestamp =
          com.google.android.libraries.navigation.internal.afi.c_2.a(
              getTimestampMillis(rawLocation));
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto3 = (n_2) proto.b;
      timestamp.getClass();
      proto3.r = timestamp;
      // Raw accuracy is copied without a hasAccuracy check, unlike the other two paths, so a fix
      // with no accuracy writes the 0.0 that Android's getAccuracy returns.
      ae_2 accuracy = ae_2.a(rawLocation.getAccuracy());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto4 = (n_2) proto.b;
      accuracy.getClass();
      proto4.t = accuracy;
      d_2 sensor = toSensorType(rawLocation.getProvider());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      ((n_2) proto.b).s = sensor.a();
    }

    // Set position location fields.
    setPositionFields(positionLocation, proto);

    // Field n is written on every call, even when positionLocation is null and setPositionFields
    // wrote nothing.
    o_2 enabled = o_2.a(nullPositionLocation);
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto5 = (n_2) proto.b;
    enabled.getClass();
    proto5.n = enabled;
    return (n_2) proto.t();
  }

  /**
   * Populates the main location fields in the builder and updates the duplicate timestamp
   * counters.
   *
   * @param location The location.
   * @param proto The builder to store the values into.
   */
  private void setSensorFields(Location location, n_2.a_2 proto) {
    // Field a holds the road-snapped coordinates, while the optional fields below are set only
    // when the Location reports having them.
    a_2.a_3 latLng = (a_2.a_3) a_2.c.s();
    double d = location.getLatitude();
    if (latLng.c) {
      latLng.p();
      latLng.c = false;
    }
    ((a_2) latLng.b).a = d;
    double d2 = location.getLongitude();
    if (latLng.c) {
      latLng.p();
      latLng.c = false;
    }
    ((a_2) latLng.b).b = d2;
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto2 = (n_2) proto.b;
    a_2 latLng2 = (a_2) latLng.t();
    latLng2.getClass();
    proto2.a = latLng2;
    if (location.hasAccuracy()) {
      ae_2 accuracy = ae_2.a(location.getAccuracy());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto3 = (n_2) proto.b;
      accuracy.getClass();
      proto3.b = accuracy;
    }

    if (location.hasBearing()) {
      // The bearing is truncated to whole degrees, so 359.7 becomes 359.
      aw bearing = aw.b((int) location.getBearing());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto4 = (n_2) proto.b;
      bearing.getClass();
      proto4.c = bearing;
    }
    // The short-circuit keeps the API 26 accuracy getters from being called on older devices; the
    // same guard repeats for the speed and vertical accuracy fields.
    if (Build.VERSION.SDK_INT >= 26 && location.hasBearingAccuracy()) {
      ae_2 bearingAccuracy = ae_2.a(location.getBearingAccuracyDegrees());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto5 = (n_2) proto.b;
      bearingAccuracy.getClass();
      proto5.d = bearingAccuracy;
    }
    // Speed is stored twice. Field g holds whole km/h, truncated, so 12.5 m/s becomes 45 and 2.9
    // m/s becomes 10; field h keeps the original m/s value.
    if (location.hasSpeed()) {
      // Speed in km/h.
      aw speed = aw.b((int) (location.getSpeed() * 3.6));
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto6 = (n_2) proto.b;
      speed.getClass();
      proto6.g = speed;
      ae_2 speedMetersPerSecond = ae_2.a(location.getSpeed());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto7 = (n_2) proto.b;
      speedMetersPerSecond.getClass();
      proto7.h = speedMetersPerSecond;
    }
    if (Build.VERSION.SDK_INT >= 26 && location.hasSpeedAccuracy()) {
      ae_2 speedAccuracy = ae_2.a(location.getSpeedAccuracyMetersPerSecond());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto8 = (n_2) proto.b;
      speedAccuracy.getClass();
      proto8.i = speedAccuracy;
    }
    if (location.hasAltitude()) {
      ae_2 altitude = ae_2.a(location.getAltitude());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto9 = (n_2) proto.b;
      altitude.getClass();
      proto9.e = altitude;
    }
    if (Build.VERSION.SDK_INT >= 26 && location.hasVerticalAccuracy()) {
      ae_2 verticalAccuracyMeters = ae_2.a(location.getVerticalAccuracyMeters());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto10 = (n_2) proto.b;
      verticalAccuracyMeters.getClass();
      proto10.f = verticalAccuracyMeters;
    }
    d_2 sensor = toSensorType(location.getProvider());
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    ((n_2) proto.b).l = sensor.a();
    // This epoch value feeds both field j and the repeat check below.
    long timestamp = getTimestampMillis(location);
    dv timestamp2 = com.google.android.libraries.navigation.internal.afi.c_2.a(timestamp);
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto11 = (n_2) proto.b;
    timestamp2.getClass();
    proto11.j = timestamp2;

    long elapsedRealtimeMillis = SystemClock.elapsedRealtime();
    // A new timestamp, or the first call ever, starts a new run; an equal timestamp only
    // increments the count. For example, three calls with the same timestamp give repeatCount 0, 1
    // and 2, and lastChangeTime stays at the first call.
    if (timestamp != lastTimestamp || lastChangeTime == 0) {
      lastTimestamp = timestamp;
      repeatCount = 0;
      lastChangeTime = elapsedRealtimeMillis;
    } else {
      repeatCount++;
    }
    aw repeatCount = aw.b(this.repeatCount);
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto12 = (n_2) proto.b;
    repeatCount.getClass();
    proto12.p = repeatCount;
    // The cast applies to the millisecond difference before the integer division, so 4,500 ms
    // gives 4 s and anything under 1,000 ms gives 0.
    aw elapsedSinceLastTimestamp =
        aw.b((int) (elapsedRealtimeMillis - lastChangeTime) / 1000);
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto13 = (n_2) proto.b;
    elapsedSinceLastTimestamp.getClass();
    proto13.o = elapsedSinceLastTimestamp;
  }

  /**
   * Populates the position fields in the builder from the given location. Does nothing if the
   * location is null.
   *
   * @param positionLocation The position location.
   * @param proto The builder to store the values into.
   */
  private static void setPositionFields(Location positionLocation,
      n_2.a_2 proto) {
    // A null position fix leaves fields u, v, x and w unset.
    if (positionLocation == null) {
      return;
    }
    a_2.a_3 latLng = (a_2.a_3) a_2.c.s();
    double d = positionLocation.getLatitude();
    if (latLng.c) {
      latLng.p();
      latLng.c = false;
    }
    ((a_2) latLng.b).a = d;
    double d2 = positionLocation.getLongitude();
    if (latLng.c) {
      latLng.p();
      latLng.c = false;
    }
    ((a_2) latLng.b).b = d2;
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto2 = (n_2) proto.b;
    a_2 latLng2 = (a_2) latLng.t();
    latLng2.getClass();
    proto2.u = latLng2;
    dv timestamp =
        com.google.android.libraries.navigation.internal.afi.c_2.a(
            getTimestampMillis(positionLocation));
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    n_2 proto3 = (n_2) proto.b;
    timestamp.getClass();
    proto3.v = timestamp;
    // Unlike the raw path, position accuracy is written only when the fix reports it.
    if (positionLocation.hasAccuracy()) {
      ae_2 accuracy = ae_2.a(positionLocation.getAccuracy());
      if (proto.c) {
        proto.p();
        proto.c = false;
      }
      n_2 proto4 = (n_2) proto.b;
      accuracy.getClass();
      proto4.x = accuracy;
    }
    d_2 sensor = toSensorType(positionLocation.getProvider());
    if (proto.c) {
      proto.p();
      proto.c = false;
    }
    ((n_2) proto.b).w = sensor.a();
  }

  /** Returns the epoch timestamp for a location in milliseconds. */
  private static long getTimestampMillis(Location location) {
    // Convert from elapsed real-time to epoch time.
    long timestamp = location.getElapsedRealtimeNanos() / 1000000L;
    // Adds the fix's elapsed-realtime milliseconds to the boot offset. Because the offset is fixed
    // at load, later wall-clock changes do not affect the result.
    return bootTimeMillis + timestamp;
  }

  /** Converts the location provider name to a sensor type. */
  private static d_2 toSensorType(String provider) {
    // A null provider and any unmatched name both yield UNKNOWN_SENSOR.
    if (provider == null) {
      return d_2.UNKNOWN_SENSOR;
    }
    // The switch matches on the result of aat.c_2.a rather than on the raw provider string; "gmfc"
    // is mapped to ROAD_SNAPPED_LOCATION_PROVIDER.
    switch (com.google.android.libraries.navigation.internal.aat.c_2.a(provider)) {
      case "gps":
        return d_2.GPS;
      case "network":
        return d_2.NETWORK;
      case "fused":
        return d_2.FUSED_LOCATION_PROVIDER;
      case "passive":
        return d_2.PASSIVE;
      case "gmfc":
        return d_2.ROAD_SNAPPED_LOCATION_PROVIDER;
      default:
        return d_2.UNKNOWN_SENSOR;
    }
  }
}
