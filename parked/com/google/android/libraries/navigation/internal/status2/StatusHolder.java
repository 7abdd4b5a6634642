/*
 * Stores the ClearcutController passed to its constructor; StatusHolderFactory builds instances
 * with a controller taken from its provider.
 */
package com.google.android.libraries.navigation.internal.status2;

import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.logger.Logger2;

/**
 * Holds a {@link ClearcutController}.
 */
public class StatusHolder {

  @SuppressWarnings({"unused"})
  private static final Logger2 logger = Logger2.forClassName(
      "com/google/android/libraries/navigation/internal/bb/a");

  /**
   * getSimpleName gives the unqualified class name, here StatusHolder.
   */
  private static final String tag = StatusHolder.class.getSimpleName();

  private final ClearcutController model;

  public StatusHolder(ClearcutController model) {
    this.model = model;
  }
}
