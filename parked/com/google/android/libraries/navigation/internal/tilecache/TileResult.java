/*
 * A tile status that also carries the fetched shape fragment and image info. TileStatus stores the
 * code and message, and the two extra fields are kept as passed in, null included.
 */
package com.google.android.libraries.navigation.internal.tilecache;

import com.google.android.libraries.navigation.internal.paint.TileImage;
import com.google.android.libraries.navigation.internal.indoor.ShapeFragment;

/**
 * The result from a tile fetch.
 */
public final class TileResult extends TileStatus {

  public final ShapeFragment tile;
  public final TileImage.Info imageInfo;

  public TileResult(int code, ShapeFragment tile, String message, TileImage.Info imageInfo) {
    super(code, message);
    this.tile = tile;
    this.imageInfo = imageInfo;
  }
}
