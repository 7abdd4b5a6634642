/*
 * Prepares a map tile for rendering by asking TileTaskFactory for a render hook and wrapping the
 * outcome in a PrepResult that carries either the hooks or a failure message. For vector tiles,
 * prepVectorTile can split off extra tiles through z_2.a. It rejects tiles whose metadata gives
 * too high a zoom, then builds one hook for the main tile and one for each extra tile.
 * prepImageTile makes a single hook with no extra tiles. The renderer, tile source and tile
 * context given to the constructor are passed into every factory call.
 */
package com.google.android.libraries.navigation.internal.tileprep;

import com.google.android.apps.gmm.map.api.model.k;
import com.google.android.apps.gmm.renderer.am_2;
import com.google.android.apps.gmm.renderer.bj_2;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aee.t_2;
import com.google.android.libraries.navigation.internal.camera.w_2;
import com.google.android.libraries.navigation.internal.indoor.ac_2;
import com.google.android.libraries.navigation.internal.indoor.ag_2;
import com.google.android.libraries.navigation.internal.indoor.bm_2;
import com.google.android.libraries.navigation.internal.indoor.bv;
import com.google.android.libraries.navigation.internal.indoor.u_2;
import com.google.android.libraries.navigation.internal.indoor.x_2;
import com.google.android.libraries.navigation.internal.indoor.z_2;
import com.google.android.libraries.navigation.internal.gm.a_2;
import com.google.android.libraries.navigation.internal.gt.c_2;
import com.google.android.libraries.navigation.internal.support.o_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Turns fetched vector and image tiles into prepared results. */
public class GLTilePrepper {
  private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/gj/d");

  /**
   * Passed to every factory call; getRenderer reads its g field.
   */
  private final am_2 renderer;

  private final TileTaskFactory tileTaskFactory;
  /**
   * When false, prepVectorTile never calls z_2.a, so vector tiles get no extra indoor hooks.
   */
  private final boolean expandIndoor;
  private final ac_2 tileSource;
  private final com.google.android.libraries.navigation.internal.gc.e_2 tileContext;

  public GLTilePrepper(
      am_2 renderer,
      TileTaskFactory tileTaskFactory,
      ac_2 tileSource,
      boolean expandIndoor,
      com.google.android.libraries.navigation.internal.gc.e_2 tileContext) {
    this.renderer = renderer;
    this.tileTaskFactory = tileTaskFactory;
    this.tileSource = tileSource;
    this.expandIndoor = expandIndoor;
    this.tileContext = tileContext;
  }

  /**
   * Returns failure on a rejected zoom, on a null hook or on a RuntimeException; any other
   * Throwable passes through unchanged.
   */
  public PrepResult prepVectorTile(
      bv tile,
      bm_2 color,
      ag_2 dataMap,
      c_2 policy) {
    try {
      try (com.google.android.libraries.navigation.internal.oa.e_2 traceSection =
          com.google.android.libraries.navigation.internal.oa.d_2.a("GLTilePrepper.prepVectorTile")) {
        // Stays as the list from ea_2.g() unless the split below fills the map.
        List<bv> indoorTiles = ea_2.g();
        bv featureOrder = tile;
        // Splitting needs all three: the constructor flag, a tile of type GMM_VECTOR_BASE, and
        // tile.j.a of at least 14.
        if (expandIndoor
            && tile.i == t_2.GMM_VECTOR_BASE
            && tile.j.a >= 14) {
          Map<k, bv> indoorFraction = new HashMap<>();
          // z_2.a returns the tile that gets the main hook and may add split-off tiles to
          // indoorFraction.
          featureOrder = z_2.a(tile, indoorFraction);
          if (!indoorFraction.isEmpty()) {
            indoorTiles = new ArrayList<>();
            indoorTiles.addAll(indoorFraction.values());
          }
        }

        // Reject tiles whose zoom is greater than the maximum of 21.
        if ((tile.c().a & 1) != 0) {
          // Each nested level is read only when its flag bit is set: bit 1 of tile.c().a, bit 0x10
          // of the metadata's a, then bit 1 of the zoom info's a. Null messages fall back to the
          // default instances k and e.
          com.google.android.libraries.navigation.internal.gs.d_2.a_2 tileMetadata = tile.c().b;
          if (((tileMetadata == null
                      ? com.google.android.libraries.navigation.internal.gs.d_2.a_2.k
                      : tileMetadata)
                  .a
                  & 0x10)
              != 0) {
            tileMetadata = tile.c().b;
            com.google.android.libraries.navigation.internal.aex.b_2 zoomInfo =
                (tileMetadata == null
                        ? com.google.android.libraries.navigation.internal.gs.d_2.a_2.k
                        : tileMetadata)
                    .e;
            if (((zoomInfo == null
                        ? com.google.android.libraries.navigation.internal.aex.b_2.e
                        : zoomInfo)
                    .a
                    & 1)
                != 0) {
              tileMetadata = tile.c().b;
              zoomInfo =
                  (tileMetadata == null
                          ? com.google.android.libraries.navigation.internal.gs.d_2.a_2.k
                          : tileMetadata)
                      .e;
              // For example, b = 22 returns a failure, while b = 21, or any unset flag bit, lets
              // the tile go on.
              if ((zoomInfo == null
                          ? com.google.android.libraries.navigation.internal.aex.b_2.e
                          : zoomInfo)
                      .b
                  > 21) {
                return PrepResult.failure("tile zoom greater than maximum zoom");
              }
            }
          }
        }

        // The main tile keeps its color argument; the split-off tiles below are passed a null
        // color.
        a_2 hook =
            tileTaskFactory.createFromVectorTile(
                featureOrder, color, dataMap, policy, renderer, tileSource, tileContext);
        if (hook == null) {
          return PrepResult.failure("createFromVectorTile failed");
        }

        boolean indoorTileFailure = false;
        List<a_2> indoorHooks = new ArrayList<>();
        // Stops at the first null indoor hook, and the failure below drops the hooks already
        // built, including the main one.
        for (bv indoorTile : indoorTiles) {
          a_2 indoorTileRenderHook =
              tileTaskFactory.createFromVectorTile(
                  indoorTile, null, dataMap, policy, renderer, tileSource, tileContext);
          if (indoorTileRenderHook == null) {
            indoorTileFailure = true;
            break;
          }
          indoorHooks.add(indoorTileRenderHook);
        }

        // On success, indoorHooks may be empty, which happens when no tiles were split off.
        if (!indoorTileFailure) return PrepResult.success(hook, indoorHooks);
        return PrepResult.failure("createFromVectorTile failed for indoor tiles");

      } catch (RuntimeException e) {
        // o_2.b receives the exception before it becomes a failure result.
        o_2.b(e);
        // String.valueOf turns a null message into "null", giving "Runtime exception processing
        // tile null".
        String msg = String.valueOf(e.getMessage());
        return PrepResult.failure(
            msg.length() != 0 ? "Runtime exception processing tile ".concat(msg) : new String("Runtime exception processing tile "));
      }
    }
    catch(Throwable $ex) {
        // rethrow casts to an unchecked type parameter, so a checked Throwable propagates without
        // a throws clause.
        throw rethrow($ex);
    }
  }

  /**
   * Returns the same object the factory passes to i_2.a as its source.
   */
  public final u_2 getTileSource() {
    return tileTaskFactory.source;
  }

  public final PrepResult prepImageTile(
      x_2 tileImage,
      c_2 policy,
      w_2 styleContext) {
    try {
      try (com.google.android.libraries.navigation.internal.oa.e_2 traceSection =
          com.google.android.libraries.navigation.internal.oa.d_2.a("GLTilePrepper.prepImageTile")) {
        // A null hook is not checked here; success() still wraps it, and isSuccess then reports
        // false.
        a_2 hook = tileTaskFactory.createFromImageTile(tileImage, policy, renderer, styleContext, tileContext);
        return PrepResult.success(hook, ea_2.g());
      }
    } catch (RuntimeException e) {
      o_2.b(e);
      String msg = String.valueOf(e.getMessage());
      return PrepResult.failure(msg.length() != 0 ? "exception prepping tile ".concat(msg) : new String("exception prepping tile "));
    }
  }

  public final bj_2 getRenderer() {
    return renderer.g;
  }

  /** Return value from preparing a tile. */
  public static final class PrepResult {
    private final boolean succeeded;
    public final a_2 tile;
    public final List<a_2> indoorTiles;
    public final String message;

    private PrepResult(
        boolean succeeded, a_2 tile, List<a_2> indoorTiles, String message) {
      this.succeeded = succeeded;
      this.tile = tile;
      this.indoorTiles = indoorTiles;
      this.message = message;
    }

    /**
     * All three checks are needed because success() does not reject a null tile or a null list.
     */
    public final boolean isSuccess() {
      return succeeded && tile != null && indoorTiles != null;
    }

    static PrepResult success(a_2 tile, List<a_2> indoorTiles) {
      return new PrepResult(true, tile, indoorTiles, "success");
    }

    static PrepResult failure(String message) {
      // Tile and indoorTiles are null, so isSuccess is false whatever the message says.
      return new PrepResult(false, null, null, message);
    }
  }

  /**
   * Declared to return RuntimeException so callers can write throw rethrow(x), yet it never
   * returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T) x;
  }
}
