package com.google.android.apps.gmm.renderer;

/**
 * Measures a render item.
 */
public interface LabelMeasurer {
  public int measure(RenderItem item);
}
