/*
 * Tile iterator that yields nothing: each call to next returns null, so a consumer sees it as
 * already exhausted.
 */
package com.google.android.libraries.navigation.internal.prefetch;

import com.google.android.libraries.navigation.internal.indoor.TileIterator;
import com.google.android.libraries.navigation.internal.indoor.TileState;

/**
 * Doesn't iterate over anything.
 */
final class EmptyIterator implements TileIterator {

  @Override
  public TileState next() {
    return null;
  }

}
