/*
 * Captures a tile's origin and extent as integer vectors when it is constructed. It also calls
 * Vec2i.fromTile with scales 1 and 2^(18 − zoom) (256 at zoom 10) without keeping either result.
 */
package com.google.android.libraries.navigation.internal.glvector;

import com.google.android.libraries.navigation.internal.geometry.Vec2i;
import com.google.android.libraries.navigation.internal.indoor.TileState;

/**
 * Holds the origin and extent of a tile.
 */
final class TileTransform {

  public Vec2i extent;
  public Vec2i origin;

  TileTransform(TileState tile) {
    origin = Vec2i.originOf(tile);
    extent = Vec2i.extentOf(tile);
    Vec2i.fromTile(tile, 1.0f);
    Vec2i.fromTile(tile, (float) Math.pow(2.0, 18 - tile.zoom));
  }

}
