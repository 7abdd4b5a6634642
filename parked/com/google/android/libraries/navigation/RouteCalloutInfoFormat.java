package com.google.android.libraries.navigation;

import com.google.android.libraries.navigation.internal.guidance.i_2;

/**
 * Represents the format to use when showing route callout information. For example,
 * "Destination (15 min)" vs "Destination (2 miles)".
 */
public enum RouteCalloutInfoFormat {

  /** The default route callout information format. */
  DEFAULT,
  /**
   * Prefer to use the time remaining on this leg when showing information about this destination.
   */
  TIME,
  /** Prefer to use the distance remaining on this leg when showing information about this step. */
  DISTANCE;

  static i_2 toInternalFormat(RouteCalloutInfoFormat format) {
    switch (format) {
      case TIME:
        return i_2.TIME;
      case DISTANCE:
        return i_2.DISTANCE;
      case DEFAULT:
      default:
        // DEFAULT has no internal counterpart and maps to null. A null format never reaches this
        // switch, because switching on a null enum throws NullPointerException.
        return null;
    }
  }
}
