package com.google.android.libraries.navigation.internal.positioning;

import com.google.android.libraries.navigation.internal.ext.Marker2;

/**
 * UnprintableHandle throws when converted to a {@link String}.
 */
public class UnprintableHandle implements Marker2 {

  /**
   * Logging or concatenating this object throws NoSuchMethodError, an Error that catch (Exception)
   * does not catch.
   */
  @Override
  public String toString() {
    throw new NoSuchMethodError();
  }
}
