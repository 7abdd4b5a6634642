/*
 * Declares one method that makes a bm_2 tile from raw bytes together with the tile's imagery type,
 * tile type, coordinates and level, and that may throw IOException.
 */
package com.google.android.libraries.navigation.internal.fw;

import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.indoor.bl_2;
import com.google.android.libraries.navigation.internal.indoor.bm_2;
import com.google.android.libraries.navigation.internal.gs.f_2;

import java.io.IOException;

/**
 * Interface for creating tiles from raw data.
 */
interface ag_2 {

  /**
   * contentSize is passed separately from data; ad_2 passes data.length.
   */
  bm_2 a(
      f_2.b_2 imageryType,
      t_2 tileType,
      bl_2 coords,
      byte[] data,
      com.google.android.apps.gmm.map.api.model.av level,
      int contentSize)
      throws IOException;
}
