package com.google.android.libraries.navigation.internal.positioning;

import com.google.android.libraries.navigation.internal.ext.Marker2;

/**
 * UnprintableMarker throws when converted to a {@link String}.
 */
public class UnprintableMarker implements Marker2 {

  /**
   * Logging or concatenating this object throws NoSuchMethodError, an Error that catch (Exception)
   * does not catch.
   */
  @Override
  public String toString() {
    throw new NoSuchMethodError();
  }
}
