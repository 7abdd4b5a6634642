/*
 * A RenderableLayer that also carries an ArrowData value fixed at construction; all drawing
 * behaviour comes from RenderableLayer unchanged.
 */
package com.google.android.libraries.navigation.internal.gz;

public final class ArrowLayer extends RenderableLayer {
  public final ArrowData arrow;

  public ArrowLayer(
          com.google.android.libraries.navigation.internal.fe.a_2 rendererDataInterface,
          String label,
          LayerSpec spec,
          LayerType layerType,
          ArrowData arrow) {
    super(rendererDataInterface, label, spec, layerType);
    this.arrow = arrow;
  }
}
