/*
 * Holds the mutable inputs for cone color and creates layers through the factory. Fields are
 * public and read on each call, so changes take effect at the next getArrowColor.
 */
package com.google.android.libraries.navigation.internal.gz;

public final class LayerConfig {
  private final LayerFactory layerFactory;
  public boolean darkMode;
  public com.google.android.libraries.navigation.internal.hb.b_2 colorScheme;
  public int size;

  LayerConfig(
      LayerFactory layerFactory,
      boolean darkMode,
      int size,
      com.google.android.libraries.navigation.internal.hb.b_2 colorScheme) {
    this.layerFactory = layerFactory;
    this.darkMode = darkMode;
    this.colorScheme = colorScheme;
    this.size = size;
  }

  final int getArrowColor() {
    // The color scheme picks a color from darkMode and size.
    return this.colorScheme.a(this.darkMode, this.size);
  }

  final RenderableLayer createLayer(String layerDesc, int color) {
    return this.layerFactory.createLayer(layerDesc, color);
  }

  final RenderableLayer createArrowLayer() {
    // Always built with the fixed description and the hc.d_2.N value.
    return this.layerFactory.createLayer(
        "Direction arrow around the blue dot", com.google.android.libraries.navigation.internal.hc.d_2.N);
  }
}
