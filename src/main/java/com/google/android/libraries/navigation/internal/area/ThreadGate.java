/*
 * A gate that callers can check for being active and can post Runnable tasks through.
 */
package com.google.android.libraries.navigation.internal.area;

interface ThreadGate {
  boolean isActive();

  void post(Runnable task);
}
