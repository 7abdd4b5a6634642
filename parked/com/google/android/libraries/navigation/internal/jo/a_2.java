/*
 * Keeps no state: the constructor accepts a clock argument and discards it.
 */
package com.google.android.libraries.navigation.internal.jo;

public final class a_2 {

  public a_2(com.google.android.libraries.navigation.internal.sw.a_2 clock) {}
}
