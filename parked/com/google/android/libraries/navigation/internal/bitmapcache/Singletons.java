package com.google.android.libraries.navigation.internal.bitmapcache;

/**
 * Holds a shared {@link BitmapCacheFactory}.
 */
public final class Singletons {
  /**
   * One shared factory, created when this class is initialised.
   */
  public static final BitmapCacheFactory factory = new BitmapCacheFactory();
}
