/*
 * Holds the rendering dependencies given at construction and forwards them, together with per-call
 * arguments, to overloads of i_2.a that build a render hook. GLTilePrepper calls
 * createFromVectorTile and createFromImageTile and treats a null result as a failure. The vector
 * path passes all ten stored fields, while the image path passes only the style set, resources,
 * enabled supplier and location.
 */
package com.google.android.libraries.navigation.internal.tileprep;

import android.content.res.Resources;

import com.google.android.apps.gmm.map.api.model.ay;
import com.google.android.apps.gmm.renderer.am_2;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.camera.bh_2;
import com.google.android.libraries.navigation.internal.camera.w_2;
import com.google.android.libraries.navigation.internal.indoor.ac_2;
import com.google.android.libraries.navigation.internal.indoor.ag_2;
import com.google.android.libraries.navigation.internal.indoor.bm_2;
import com.google.android.libraries.navigation.internal.indoor.bv;
import com.google.android.libraries.navigation.internal.indoor.u_2;
import com.google.android.libraries.navigation.internal.indoor.x_2;
import com.google.android.libraries.navigation.internal.glvector.i_2;
import com.google.android.libraries.navigation.internal.gm.a_2;
import com.google.android.libraries.navigation.internal.gt.c_2;
import com.google.android.libraries.navigation.internal.tq.p_2;

/** Creates prepared tiles from vector and image tile data. */
public final class TileTaskFactory {
  private final com.google.android.libraries.navigation.internal.lz.e_2 tileEngine;
  private final com.google.android.libraries.navigation.internal.pz.d_2 scheduler;
  private final p_2 styleSet;
  private final Resources resources;
  /**
   * Public so that GLTilePrepper.getTileSource can return it. It is also passed to i_2.a for
   * vector tiles.
   */
  public final u_2 source;
  private final bh_2 textures;
  /**
   * Passed unchanged to both i_2.a calls; its value is never read here.
   */
  private final cb_2<Boolean> enabled;
  private final boolean indoor;
  private final ay location;
  private final boolean debug;

  public TileTaskFactory(
      com.google.android.libraries.navigation.internal.lz.e_2 tileEngine,
      com.google.android.libraries.navigation.internal.pz.d_2 scheduler,
      p_2 styleSet,
      Resources resources,
      u_2 source,
      bh_2 textures,
      cb_2<Boolean> enabled,
      boolean indoor,
      ay location,
      boolean debug) {
    this.tileEngine = tileEngine;
    this.scheduler = scheduler;
    this.styleSet = styleSet;
    this.resources = resources;
    this.source = source;
    this.textures = textures;
    this.enabled = enabled;
    this.indoor = indoor;
    this.location = location;
    this.debug = debug;
  }

  /**
   * GLTilePrepper passes its tile source as extension and its tile context as iconProvider. It
   * calls this once for the main tile and again for each split-off indoor tile, with a null color.
   */
  final a_2 createFromVectorTile(
      bv tile,
      bm_2 color,
      ag_2 dataMap,
      c_2 policy,
      am_2 renderer,
      ac_2 extension,
      com.google.android.libraries.navigation.internal.gc.e_2 iconProvider) {
    return i_2.a(
        tile,
        color,
        dataMap,
        policy,
        renderer,
        tileEngine,
        scheduler,
        styleSet,
        resources,
        source,
        textures,
        extension,
        enabled,
        indoor,
        iconProvider,
        location,
        debug);
  }

  /**
   * Neither source, textures, tileEngine, scheduler, indoor nor debug reaches this path, so image
   * hooks do not depend on them.
   */
  final a_2 createFromImageTile(
      x_2 tile,
      c_2 policy,
      am_2 renderer,
      w_2 styleContext,
      com.google.android.libraries.navigation.internal.gc.e_2 iconProvider) {
    return i_2.a(styleSet, tile, renderer, resources, policy, styleContext, enabled, iconProvider, location);
  }
}
