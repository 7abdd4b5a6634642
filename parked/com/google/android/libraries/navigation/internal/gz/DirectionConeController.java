/*
 * Draws a direction cone, and an optional arrow, at the location, both built through LayerConfig
 * and LayerFactory. BlueDotController adds both layers to its set, calls update with a scale
 * derived from the pixel radius, and calls hide when the marker is not drawn. update re-reads the
 * arrow color on each call and pushes a texture update and a renderer event only when the color or
 * the cone label has changed. setStyle and setColorIndex change the LayerConfig in place, so they
 * take effect on the next update.
 */
package com.google.android.libraries.navigation.internal.gz;

import com.google.android.libraries.navigation.internal.nq.j_2;

import java.util.Set;

public final class DirectionConeController {

  /**
   * Set by BlueDotController.setVisible; applyLayer uses it as the visibility of each layer it
   * draws.
   */
  public volatile boolean enabled = true;

  private final com.google.android.libraries.navigation.internal.lz.e_2 renderer;
  private final LayerFactory layerFactory;
  private final LayerConfig settings;
  private final RenderableLayer coneLayer;
  /**
   * Last color pushed to the cone texture; the constructor seeds it so the first update does not
   * push the same color again.
   */
  private int cachedColor;
  private RenderableLayer arrowLayer;

  public DirectionConeController(
      com.google.android.libraries.navigation.internal.lz.e_2 renderer,
      LayerFactory layerFactory,
      boolean darkMode,
      int colorSetIndex,
      com.google.android.libraries.navigation.internal.hb.b_2 colorScheme,
      com.google.android.libraries.navigation.internal.nq.d_2 settingsStore) {
    this(
        renderer,
        layerFactory,
        settingsStore,
        new LayerConfig(layerFactory, darkMode, colorSetIndex, colorScheme));
  }

  /**
   * Adds into the caller's set so its stop and stopAnimations also reach these layers.
   */
  public final void addLayers(Set<VisibilityTarget> layers) {
    layers.add(this.coneLayer);
    RenderableLayer layer = this.arrowLayer;
    if (layer != null) {
      layers.add(layer);
    }
  }

  private DirectionConeController(
      com.google.android.libraries.navigation.internal.lz.e_2 renderer,
      LayerFactory layerFactory,
      com.google.android.libraries.navigation.internal.nq.d_2 settingsStore,
      LayerConfig settings) {
    this.renderer = renderer;
    this.layerFactory = layerFactory;
    this.settings = settings;
    coneLayer =
        settings.createLayer(
            "Direction cone around the blue dot", cachedColor = settings.getArrowColor());

    // The arrow layer is created only when a settings store is given and it reports flag j_2.A as
    // true (default false); otherwise arrowLayer stays null.
    if (settingsStore != null && settingsStore.a(j_2.A, false)) {
      arrowLayer = settings.createArrowLayer();
    }
  }

  public final void hide() {
    this.coneLayer.setVisible(false);
    RenderableLayer layer = this.arrowLayer;
    if (layer != null) {
      layer.setVisible(false);
    }
  }

  public final void update(com.google.android.libraries.navigation.internal.hb.c_2 locationState, float scale) {
    boolean dirty;
    // When flag j is false only the cone is hidden; the arrow is still handled below on its own
    // flag.
    if (!locationState.j) {
      coneLayer.setVisible(false);
    } else {
      int arrowColor = settings.getArrowColor();
      dirty = false;
      // A color change from setStyle or setColorIndex reaches the cone texture here.
      if (cachedColor != arrowColor) {
        dirty  = cachedColor != arrowColor;
        cachedColor = arrowColor;
        layerFactory.layerUpdater.update(coneLayer, arrowColor);
      }
      // Restores the cone label if something else changed it, which also counts as a change.
      if (!coneLayer.label.equals("Direction cone around the blue dot")) {
        coneLayer.label = "Direction cone around the blue dot";
        dirty = true;
      }
      if (dirty) {
        // Sends one renderer event per update, and only when the color or label changed.
        renderer.a(new com.google.android.libraries.navigation.internal.ek.a_2());
      }

      applyLayer(
          coneLayer,
          locationState.a,
          coneLayer.spec.width * scale,
          locationState.d * -1.0f);
    }

    RenderableLayer layer = arrowLayer;
    if (layer != null) {
      // The arrow follows flag k and rotation g, independently of the cone.
      if (!locationState.k) {
        layer.setVisible(false);
      } else {
        applyLayer(
            layer,
            locationState.a,
            scale * layer.spec.width,
            locationState.g * -1.0f);
      }
    }
  }

  private final void applyLayer(
      RenderableLayer target,
      com.google.android.apps.gmm.map.api.model.ab_2 position,
      float scale,
      float rotation) {
    target.setVisible(enabled);
    target.applyState(position, scale, rotation, null);
  }

  public final void setColorIndex(int colorSetIndex) {
    // Stored in the LayerConfig size field, which getArrowColor passes to the color scheme.
    settings.size = colorSetIndex;
  }

  public final void setStyle(com.google.android.libraries.navigation.internal.hb.b_2 colorScheme) {
    settings.colorScheme = colorScheme;
  }
}
