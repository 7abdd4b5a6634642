/*
 * Receives one tile result from IndoorDataLoader for a single IndoorLoadManager update and merges
 * it into the manager. A result is dropped when the manager's render context changed since the
 * request, when the status isn't 0, when layers are null, or when the tile has left the current
 * set. An accepted result stores the footprints, re-picks the active building for the viewport
 * captured at request time and collects changed layers under the manager's lock. The listener is
 * then notified outside that lock.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.renderer.RenderContext;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;
import com.google.android.libraries.navigation.internal.view.FeatureTags;

import java.util.Collection;
import java.util.Set;

final class TileLoadCallback implements TileResultCallback {
  private final IndoorLoadManager manager;
  private final RenderContext renderer;
  private final FeatureTags viewport;

  @Override
  public final void onTileLoaded(TileState tileState, int n2, Collection<BuildingFootprint> layers) {
    // Identity comparison: a new render context makes every earlier callback stale.
    if (this.renderer != this.manager.renderer) {
      return;
    }
    if (n2 != 0) {
      return;
    }
    if (layers == null) {
      return;
    }
    BuildingFootprint activeLayer;
    Set<BuildingFootprint> changedLayers;
    synchronized (this.manager) {
      boolean bl2 = this.manager.tiles.contains(tileState);
      activeLayer = null;
      if (bl2) {
        this.manager.layersByTile.put(tileState, layers);
        this.manager.changed = true;
        activeLayer = this.manager.setActiveLayer(this.manager.findBestLayer(this.viewport));
        changedLayers = this.manager.takeChangedLayers();
      } else {
        changedLayers = null;
      }
    }
    this.manager.applyLayers(activeLayer, changedLayers);
  }

  TileLoadCallback(IndoorLoadManager indoorLoadManager, RenderContext renderContext, FeatureTags featureTags) {
    this.manager = indoorLoadManager;
    this.renderer = renderContext;
    this.viewport = featureTags;
  }
}
