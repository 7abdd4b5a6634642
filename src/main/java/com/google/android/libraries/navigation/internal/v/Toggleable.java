package com.google.android.libraries.navigation.internal.v;

/**
 * An interface that can be used to detect if a feature is active.
 */
public interface Toggleable {

  /** Checks if a feature is enabled. */
  boolean isEnabled();

  /** Checks if a feature is active. */
  boolean isActive();
}
