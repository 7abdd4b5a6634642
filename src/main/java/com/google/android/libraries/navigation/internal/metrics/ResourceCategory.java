/*
 * Lists resource kinds, each carrying a fixed int exposed through the public value field.
 */
package com.google.android.libraries.navigation.internal.metrics;

/**
 * The resource categories.
 *
 */
public enum ResourceCategory {
  NETWORK(0),
  MEMORY(1),
  DISK(2),
  OTHER(3),
  ;

  public final int value;

  ResourceCategory(int value) {
    this.value = value;
  }
}
