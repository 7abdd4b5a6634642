/*
 * An action that takes no arguments and returns nothing, invoked through run.
 */
package com.google.android.libraries.navigation.internal.diagnostics;

public interface Callback {
  void run();
}
