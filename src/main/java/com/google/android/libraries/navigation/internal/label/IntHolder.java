/*
 * Pairs a mutable value with a fixed number. setValueAndGetFixed stores the new value and returns
 * the fixed number unchanged.
 */
package com.google.android.libraries.navigation.internal.label;

final class IntHolder {
  public int value;

  private final int fixed;

  IntHolder(int store, int fixed) { this.value = store; this.fixed = fixed; }

  public final int setValueAndGetFixed(int newValue) {
    this.value = newValue;
    return fixed;
  }
}
