/*
 * Implements ag_2 by passing every argument unchanged to a new indoor x_2 tile and returning it.
 */
package com.google.android.libraries.navigation.internal.fw;

import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.indoor.bl_2;
import com.google.android.libraries.navigation.internal.indoor.bm_2;
import com.google.android.libraries.navigation.internal.indoor.x_2;
import com.google.android.libraries.navigation.internal.gs.f_2;

import java.io.IOException;

/**
 * {@link ag_2} implementation that wraps raw (probably compressed) data in a tile.
 */
final class ai_2 implements ag_2 {

  @Override
  public final bm_2 a(
      f_2.b_2 imageryType,
      t_2 tileType,
      bl_2 coords,
      byte[] data,
      com.google.android.apps.gmm.map.api.model.av level,
      int contentSize)
      throws IOException {
    // A new tile object is made on each call, so repeated calls with the same bytes give separate
    // tiles.
    return new x_2(imageryType, tileType, coords, data, level, contentSize);
  }
}
