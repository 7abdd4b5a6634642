/*
 * Injection factory returning a new, empty BitmapCache on every get call, typed as Object for
 * Factory.
 */
package com.google.android.libraries.navigation.internal.bitmapcache;

import com.google.android.libraries.navigation.internal.inject.Factory;

/**
 * Creates {@link BitmapCache} instances.
 */
public final class BitmapCacheFactory implements Factory {

  @Override
  public final Object get() {
    return new BitmapCache();
  }
}
