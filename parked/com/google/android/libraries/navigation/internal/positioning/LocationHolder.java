/*
 * Wraps an Android Location in a LocationBase subclass; the private constructor means instances
 * come only from the static fromLocation factory.
 */
package com.google.android.libraries.navigation.internal.positioning;

import android.location.Location;

import com.google.android.libraries.navigation.internal.annotations.Inheritable;

@Inheritable
public class LocationHolder extends LocationBase {
  private LocationHolder(Location location) {
    super(location);
  }

  public static LocationHolder fromLocation(Location location) {
    return new LocationHolder(location);
  }
}
