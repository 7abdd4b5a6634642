package com.google.android.libraries.navigation.internal.tq;

/**
 * Visibility of a pin.
 */
public interface PinVisibility {

  /**
   * Specifies pin visibility
   */
  enum Policy {
    ALWAYS_ON,

    ALWAYS_OFF,

    /**
     * A third value, distinct from the two fixed policies.
     */
    NONE,
  }

  /** Returns whether the pin is shown. */
  boolean isShown();

  /** Returns whether the pin is hidden. */
  boolean isHidden();
}
