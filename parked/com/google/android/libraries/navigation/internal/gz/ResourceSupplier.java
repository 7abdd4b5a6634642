/*
 * Supplies the texture for LayerSpec.createDefault by asking the factory for the one keyed by
 * RenderableLayer.layerId.
 */
package com.google.android.libraries.navigation.internal.gz;

import com.google.android.libraries.navigation.internal.aat.cb_2;

final class ResourceSupplier implements cb_2 {
  private final com.google.android.libraries.navigation.internal.fe.a_2 factory;

  @Override
  public final Object a() {
    return factory.a(RenderableLayer.layerId);
  }

  ResourceSupplier(com.google.android.libraries.navigation.internal.fe.a_2 factory) {
    this.factory = factory;
  }
}
