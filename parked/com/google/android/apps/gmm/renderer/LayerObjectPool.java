/*
 * ObjectPool whose create builds a new LayerObject on each call; both constructors pass 6 and the
 * pool name upward.
 */
package com.google.android.apps.gmm.renderer;

import com.google.android.libraries.navigation.internal.cache.ObjectPool;

public final class LayerObjectPool extends ObjectPool {
  @Override
  protected Object create() {
    return newLayerObject();
  }

  private static LayerObject newLayerObject() {
    return new LayerObject((byte) 0);
  }

  LayerObjectPool() {
    this((byte) 0);
  }

  LayerObjectPool(byte unused) {
    super(6, "LayerObjectPool");
  }
}
