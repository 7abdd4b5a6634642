/*
 * Exposes one shared InstanceHolder through INSTANCE; the class has no other fields or methods.
 */
package com.google.android.libraries.navigation.internal.ss;

public final class InstanceHolder {
  public static final InstanceHolder INSTANCE = new InstanceHolder();
}
