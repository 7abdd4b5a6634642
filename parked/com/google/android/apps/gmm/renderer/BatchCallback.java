package com.google.android.apps.gmm.renderer;

/** Callback interface invoked with a GlyphBatch. */
public interface BatchCallback {
  /**
   * Receives the batch to write into, along with program and index values.
   */
  void onBatch(GlyphBatch glyphBatch, int program, int index);
}
