/*
 * Wraps a cb_2 whose a() yields a Bitmap, and on each a() call builds a new texture named
 * "area_fill" from that bitmap, set to repeat and filter linearly; no texture is kept between
 * calls.
 */
package com.google.android.libraries.navigation.internal.area;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.renderer.NamedTexture;
import com.google.android.apps.gmm.renderer.TextureParams;
import com.google.android.apps.gmm.renderer.TextureTile;
import com.google.android.libraries.navigation.internal.aat.cb_2;

/**
 * Supplies the texture for area fill.
 */
final class AreaFillSupplier implements cb_2 {
  private final cb_2 bitmapSupplier;

  private NamedTexture buildFillLayer() {
    // The cast throws ClassCastException if the wrapped supplier yields anything other than a
    // Bitmap.
    TextureTile tile = new TextureTile((Bitmap) bitmapSupplier.a(), false);
    return new NamedTexture("area_fill", tile, TextureParams.WrapMode.REPEAT, TextureParams.FilterMode.LINEAR);
  }

  AreaFillSupplier(cb_2 bitmapSupplier) {
    this.bitmapSupplier = bitmapSupplier;
  }

  @Override
  public final Object a() {
    return buildFillLayer();
  }
}
