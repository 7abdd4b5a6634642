/*
 * Describes a position fix as the native guider reads it: nine fixed values, with value equality
 * expected of implementations. fromLocation copies a GmmLocation into a SimpleLocation and
 * replaces each missing optional reading with a fixed default, so every field always holds a
 * number.
 */
package com.google.android.libraries.geo.navcore.guider.jni;

import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.level.ScaleInfo;

/**
 * Location passed to the native guider.
 *
 * <p>Note: This class should have a value-based equality semantics and used as immutable data
 * structure.
 */
public abstract class GuiderLocation {

  public abstract double getLatitude();

  public abstract double getLongitude();

  public abstract double getAccuracy();

  public abstract double getSpeed();

  public abstract double getBearing();

  public abstract double getBearingAccuracy();

  public abstract boolean isInStartupConfusion();

  public abstract ScaleInfo getLevel();

  public abstract boolean isGpsAccurate();

  public static GuiderLocation fromLocation(GmmLocation location) {
    double locationLatitude = location.getLatitude();
    double locationLongitude = location.getLongitude();
    // A location with no accuracy reads as infinite accuracy, a location with no speed reads as
    // 0.0, and a location with no bearing gets bearing 0.0.
    double accuracy = (location.hasAccuracy() ? location.getAccuracy() : Double.POSITIVE_INFINITY);
    double speed = (location.hasSpeed() ? location.getSpeed(): 0.0);
    double bearing = (location.hasBearing() ? location.getBearing(): 0.0);
    // Bearing accuracy depends on both flags. With a bearing but no bearing accuracy it is 10.0
    // degrees. With no bearing at all it is infinite, whatever the bearing accuracy flag says.
    double bearingAccuracy =
        (location.hasBearing()
            ? (location.hasBearingAccuracy() ? location.getBearingAccuracyDegrees() : 10.0)
            : Double.POSITIVE_INFINITY);
    boolean inStartupConfusion = location.isInStartupConfusion();
    ScaleInfo level = location.getLevel();
    boolean isGpsAccurate = location.isGpsAccurate();

    return new SimpleLocation(
        locationLatitude,
        locationLongitude,
        accuracy,
        speed,
        bearing,
        bearingAccuracy,
        inStartupConfusion,
        level,
        isGpsAccurate);
  }
}
