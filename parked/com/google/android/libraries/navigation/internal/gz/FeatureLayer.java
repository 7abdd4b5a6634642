/*
 * Keeps one layer of layerManager shown or hidden and positions its drawable. setVisible skips
 * repeated values and otherwise calls layerManager.b to show or c to hide; setLayer retires the
 * old layer, gives the new one the stored decorator, and shows it only if currently visible. dirty
 * is set by setPosition and cleared by visibility changes and by setLayer.
 */
package com.google.android.libraries.navigation.internal.gz;

import com.google.android.libraries.navigation.internal.camera.ai_2;
import com.google.android.libraries.navigation.internal.camera.j_2;
import com.google.android.libraries.navigation.internal.camera.m_2;

final class FeatureLayer implements VisibilityTarget {
  private final ai_2 layerManager;
  /**
   * A single drawable anchored at BOTTOM that setPosition reuses for every move.
   */
  private final com.google.android.libraries.navigation.internal.fc.l_2 drawable;
    public boolean dirty = false;
  private j_2 layer;
  private m_2 filter;
  private boolean visible = false;

  public FeatureLayer(ai_2 layerManager, j_2 layer) {
    this.layerManager = layerManager;
    this.drawable =
        new com.google.android.libraries.navigation.internal.fc.l_2(
            new com.google.android.apps.gmm.map.api.model.ab_2(),
            com.google.android.libraries.navigation.internal.aec.a_2.a_3.BOTTOM);
    this.layer = layer;
  }

  @Override
  public final void setVisible(boolean show) {
    // Repeated calls with the current value make no layerManager calls.
    if (show == this.visible) {
      return;
    }
    this.visible = show;
    if (this.visible) {
      layerManager.b(layer);
    } else {
      layerManager.c(layer);
    }
    dirty = false;
  }

  public final void setPosition(com.google.android.apps.gmm.map.api.model.ab_2 position) {
    drawable.a(position);
    // The drawable is handed to the layer again after each move so the new position is applied.
    layer.a(drawable);
    dirty = true;
  }

  public final void setLayer(j_2 newLayer) {
    j_2 viewportOptions = layer;
    // The old layer goes through c, as when hidden, then a, the same pair stop uses.
    layerManager.c(viewportOptions);
    layerManager.a(viewportOptions);
    layer = newLayer;
    m_2 filter = this.filter;
    // The decorator from setDecorator carries over to each replacement layer.
    if (filter != null) {
      newLayer.a(filter);
    }
    if (visible) {
      layerManager.b(newLayer);
    }
    dirty = false;
  }

  public final void setDecorator(m_2 filter) {
    layer.a(filter);
    // Kept so that setLayer can attach it to the next layer too.
    this.filter = filter;
  }

  @Override
  public final void stop() {
    layerManager.c(layer);
    layerManager.a(layer);
  }
}
