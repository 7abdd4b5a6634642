/*
 * Wraps one overlay from the overlay factory that is made on first use and then shown, hidden,
 * moved, scaled and rotated. Any call that needs the overlay (setVisible, applyState, addListener,
 * setSpec) forces its creation through lazyLayer; stop touches only an overlay already made. All
 * overlays use layerId and the z order of their LayerType, with the texture taken from the spec.
 */
package com.google.android.libraries.navigation.internal.gz;

import com.google.android.apps.gmm.renderer.bx;
import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;

import java.util.concurrent.Executor;

public class RenderableLayer implements VisibilityTarget {
  public static final int layerId = bx.CLIENT_INJECTED_AREAS_ABOVE_LABELS_AND_CALLOUTS.c();
  public static final Object[] EMPTY_ARGS = new Object[0];
  /**
   * Set by the lazy supplier, so stop can skip an overlay that was never made.
   */
  private boolean created = false;
  /**
   * Last visibility sent to the renderer; repeated setVisible values are ignored.
   */
  private boolean shown = false;
  private final com.google.android.libraries.navigation.internal.fc.e_2 renderer;
  public String label;
  public LayerSpec spec;
  /** Created on first use. */
  final cb_2<com.google.android.libraries.navigation.internal.fc.i_2> lazyLayer;

  public RenderableLayer(
          com.google.android.libraries.navigation.internal.fe.a_2 overlayFactory,
          String label,
          LayerSpec spec,
          LayerType layerType) {
    this.renderer = overlayFactory.a;
    this.label = label;
    this.spec = spec;
    this.lazyLayer = ce_2.a(() -> {
              this.created = true;
              // Built at 0,0 with the spec's texture and the layer type's z order; this
              // constructor passes 4 where the other passes 8.
              return overlayFactory.a(
                      0.0d, 0.0d, 4, 0.0f, 2.0f, true, spec.lazyTexture.a(),
                      false, false, com.google.android.libraries.navigation.internal.fe.c_2.b, layerType.zOrder, 0);
            });
  }

  public RenderableLayer(
      com.google.android.libraries.navigation.internal.fe.a_2 overlayFactory,
      String label,
      LayerSpec spec,
      LayerType layerType,
      int visibility) {
    this.renderer = overlayFactory.a;
    this.label = label;
    this.spec = spec;
    this.lazyLayer = ce_2.a(() -> {
              this.created = true;
              com.google.android.libraries.navigation.internal.fc.i_2 createTransformable = overlayFactory.a(
                      0.0d, 0.0d, 8, 0.0f, 2.0f, true, spec.lazyTexture.a(),
                      false, false, com.google.android.libraries.navigation.internal.fe.c_2.b, layerType.zOrder, 0);
              com.google.android.libraries.navigation.internal.fc.h_2 overlayTransform = createTransformable.a();
              // This variant also sizes the overlay to spec.height in pixels before first use.
              overlayTransform.a(spec.height, com.google.android.libraries.navigation.internal.fc.k.PIXEL);
              createTransformable.a(overlayTransform);
              return createTransformable;
            });
  }

    @Override
    public final void stop() {
        if (created) {
          // The overlay is hidden with c and then passed to a, in that order.
          renderer.c(lazyLayer.a());
          renderer.a(lazyLayer.a());
        }
    }

  public final int getWidth() {
    return spec.width;
  }

    @Override
    public final void setVisible(boolean show) {
        // Without this check each call would add or remove the overlay again.
        if (show == shown) {
            return;
        }
        shown = show;
        if (shown) {
          // The first show forces the overlay to be created.
          renderer.b(lazyLayer.a());
        } else {
          renderer.c(lazyLayer.a());
        }
  }

  public final void addListener(
          com.google.android.libraries.navigation.internal.fn.ab_2 routeFactory,
          com.google.android.libraries.navigation.internal.lz.e_2 eventBus,
          Executor executor) {
    // The callback keeps this layer and builds its requests from the same overlay.
    lazyLayer.a().a(new LayerRenderCallback(this, routeFactory, eventBus, executor));
  }

  public final void applyState(
          com.google.android.apps.gmm.map.api.model.ab_2 pointerPosition,
          Float pointerScale,
          Float rotation,
          Float arrowScale) {
    // Reads the current transform, changes only the non-null parts, and writes it back; a null
    // argument leaves that part as it was.
    com.google.android.libraries.navigation.internal.fc.h_2 transform = lazyLayer.a().a();
    if (pointerPosition != null) {
      transform.a(pointerPosition);
      transform.a(transform.d, pointerPosition);
    }
    if (pointerScale != null) {
      transform.a(pointerScale.floatValue(), com.google.android.libraries.navigation.internal.fc.k.PIXEL);
    }
    if (rotation != null) {
      // Negated, so a caller passing -r sets a rotation of r.
      transform.a(-rotation.floatValue(), transform.a);
    }
    // The transform is written back even when all arguments are null.
    lazyLayer.a().a(transform);
    if (arrowScale != null) {
      // This fourth value goes to the overlay itself, not to the transform.
      lazyLayer.a().a(arrowScale.floatValue());
    }
  }

  final void setSpec(LayerSpec spec) {
    this.spec = spec;
    // Changes the overlay's texture right away, creating the overlay if needed; later getWidth
    // uses the new spec.
    lazyLayer.a().a(spec.lazyTexture.a());
  }
}
