/*
 * Exposes one shared StateProvider for code that needs a PlateRestriction factory.
 */
package com.google.android.libraries.navigation.internal.tracking;

/** Holder for providers. */
public final class Providers {
  public static final StateProvider provider = new StateProvider();
}
