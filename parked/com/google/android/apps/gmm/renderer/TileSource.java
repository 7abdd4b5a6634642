package com.google.android.apps.gmm.renderer;

/** Source of the buffer a tile is drawn from. */
public interface TileSource extends TileData {

  /** Returns the buffer to be uploaded to the GPU. */
  TileBuffer getBuffer();
}
