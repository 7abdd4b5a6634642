/*
 * Supplies LabelOp instances to an ObjectPool, passing 1200 and the tag to it. create() builds a
 * fresh, empty op whenever the pool needs a new one.
 */
package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.cache.ObjectPool;

/**
 * =======================================================================
 * Internal object pool for {@link LabelOp}.
 * =======================================================================
 */
final class LabelOpPool extends ObjectPool<LabelOp> {
  LabelOpPool(int initialSize, String tag) { super(1200, tag); }

  @Override protected final LabelOp create() {
    return new LabelOp((byte) 0);
  }
}
