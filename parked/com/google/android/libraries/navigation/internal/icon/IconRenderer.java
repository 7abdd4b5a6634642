package com.google.android.libraries.navigation.internal.icon;

import android.graphics.Bitmap;

import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;

/**
 * Interface for rendering icons.
 */
public interface IconRenderer extends ResourceLoader {
  /**
   * Renders the provided <code>request</code> from the bitmaps in <code>layers</code>.
   */
  Bitmap renderIcon(final RenderIconRequest request, Bitmap[] layers);

  /** Loads a layer image onto the provided <code>destination</code>. */
  boolean loadLayer(String url, Integer color, ShapeFragment destination);
}
