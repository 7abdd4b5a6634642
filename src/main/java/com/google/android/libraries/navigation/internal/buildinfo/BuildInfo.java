package com.google.android.libraries.navigation.internal.buildinfo;

/**
 * Provides build info to clients in this package.
 */
public interface BuildInfo {
  /**
   * Returns whether this is a production build.
   */
  boolean isProduction();
}
