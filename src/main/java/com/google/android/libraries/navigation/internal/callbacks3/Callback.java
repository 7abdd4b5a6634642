/*
 * A single-method callback whose onComplete takes no arguments and returns nothing.
 */
package com.google.android.libraries.navigation.internal.callbacks3;

/** Callback interface. */
public interface Callback {
  void onComplete();
}
