/*
 * Holds the nine location values in final fields, which the constructor sets once, and returns
 * them from the GuiderLocation getters. equals and hashCode give it value semantics. equals
 * accepts any GuiderLocation and compares through its getters, while hashCode combines the same
 * fields, so equal objects hash alike.
 */
package com.google.android.libraries.geo.navcore.guider.jni;

import com.google.android.libraries.navigation.internal.level.ScaleInfo;

/**
 * Simple immutable implementation of {@link GuiderLocation}.
 */
final class SimpleLocation extends GuiderLocation {
  private final double latitude;
  private final double longitude;
  private final double accuracy;
  private final double speed;
  private final double bearing;
  private final double bearingAccuracy;
  private final boolean inStartupConfusion;
  private final ScaleInfo level;
  private final boolean gpsAccurate;

  SimpleLocation(
      double latitude,
      double longitude,
      double accuracy,
      double speed,
      double bearing,
      double bearingAccuracy,
      boolean inStartupConfusion,
      ScaleInfo level,
      boolean gpsAccurate) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
    this.speed = speed;
    this.bearing = bearing;
    this.bearingAccuracy = bearingAccuracy;
    this.inStartupConfusion = inStartupConfusion;
    this.level = level;
    this.gpsAccurate = gpsAccurate;
  }

  /**
   * Doubles are compared by their bit patterns, so NaN equals NaN while 0.0 and -0.0 differ. This
   * matches hashCode, which hashes the same bits. A null level matches only a null level.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof GuiderLocation) {
      GuiderLocation that = (GuiderLocation) obj;
      return Double.doubleToLongBits(this.latitude)
          == Double.doubleToLongBits(that.getLatitude())
          && Double.doubleToLongBits(this.longitude)
          == Double.doubleToLongBits(that.getLongitude())
          && Double.doubleToLongBits(this.accuracy)
          == Double.doubleToLongBits(that.getAccuracy())
          && Double.doubleToLongBits(this.speed) == Double.doubleToLongBits(that.getSpeed())
          && Double.doubleToLongBits(this.bearing) == Double.doubleToLongBits(that.getBearing())
          && Double.doubleToLongBits(this.bearingAccuracy)
          == Double.doubleToLongBits(that.getBearingAccuracy())
          && this.inStartupConfusion == that.isInStartupConfusion()
          && (this.level == null
              ? that.getLevel() == null
              : this.level.equals(that.getLevel()))
          && this.gpsAccurate == that.isGpsAccurate();
    }
    return false;
  }

  /**
   * Each step multiplies by 1000003 and then XORs in one field. A double contributes its high 32
   * bits XOR its whole 64-bit value, and the compound assignment narrows that to the low 32 bits,
   * which is the same value Double.hashCode gives. Booleans hash to 1231 or 1237, as
   * Boolean.hashCode does, and a null level adds 0.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(latitude) >>> 32) ^ Double.doubleToLongBits(latitude);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(longitude) >>> 32) ^ Double.doubleToLongBits(longitude);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(accuracy) >>> 32) ^ Double.doubleToLongBits(accuracy);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(speed) >>> 32) ^ Double.doubleToLongBits(speed);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(bearing) >>> 32) ^ Double.doubleToLongBits(bearing);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(bearingAccuracy) >>> 32)
        ^ Double.doubleToLongBits(bearingAccuracy);
    h *= 1000003;
    h ^= inStartupConfusion ? 1231 : 1237;
    h *= 1000003;
    h ^= (level == null) ? 0 : level.hashCode();
    h *= 1000003;
    h ^= gpsAccurate ? 1231 : 1237;
    return h;
  }

  @Override
  public final double getLatitude() {
    return latitude;
  }

  @Override
  public final double getLongitude() {
    return longitude;
  }

  @Override
  public final double getAccuracy() {
    return accuracy;
  }

  @Override
  public final double getSpeed() {
    return speed;
  }

  @Override
  public final double getBearing() {
    return bearing;
  }

  @Override
  public final double getBearingAccuracy() {
    return bearingAccuracy;
  }

  @Override
  public final boolean isInStartupConfusion() {
    return inStartupConfusion;
  }

  @Override
  public final ScaleInfo getLevel() {
    return level;
  }

  @Override
  public final boolean isGpsAccurate() {
    return gpsAccurate;
  }

  /**
   * Lists every field by name. The level prints through its own toString, or as null when absent.
   */
  @Override
  public final String toString() {
    return "SimpleLocation{"
        + "latitude=" + latitude
        + ", longitude=" + longitude
        + ", accuracy=" + accuracy
        + ", speed=" + speed
        + ", bearing=" + bearing
        + ", bearingAccuracy=" + bearingAccuracy
        + ", inStartupConfusion=" + inStartupConfusion
        + ", level=" + level
        + ", isGpsAccurate="+ gpsAccurate
        + "}";
  }
}
