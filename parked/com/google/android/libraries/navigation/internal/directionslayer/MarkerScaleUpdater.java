/*
 * A Runnable that keeps a list of overlay items in step with the camera. Each run derives a scale
 * factor from zoom and a rotation from tilt, applies only what changed, and asks the render loop
 * for a frame. The last applied factor and tilt are kept so that scale is adjusted as a
 * difference.
 */
package com.google.android.libraries.navigation.internal.directionslayer;

import com.google.android.apps.gmm.renderer.RenderLoop;
import com.google.android.libraries.navigation.internal.features.FeatureTags;
import com.google.android.libraries.navigation.internal.camera.CoordinateSpace;
import com.google.android.libraries.navigation.internal.camera.OverlayTransform;
import com.google.android.libraries.navigation.internal.camera.OverlayTransformable;
import com.google.android.libraries.navigation.internal.scaling.ZoomScales;

import java.util.List;

/** Updates marker scale and rotation to match the current camera state. */
public final class MarkerScaleUpdater implements Runnable {
  private final RenderLoop renderer;
  private final List<OverlayTransformable> items;
  /**
   * Public and volatile so it can be flipped from another thread; once set, the next run moves the
   * factor back to 1.
   */
  public volatile boolean fixedScale;
  private final boolean perspective;
  private final FeatureTags camera;
  private float scale = 1.0f;
  private float tilt = 0.0f;

  public MarkerScaleUpdater(
      RenderLoop renderer,
      List<OverlayTransformable> items,
      FeatureTags camera,
      boolean perspective,
      boolean fixedScale) {
    this.renderer = renderer;
    this.items = items;
    this.perspective = perspective;
    this.camera = camera;
    this.fixedScale = fixedScale;
  }

  /** Recomputes the scale factor and tilt rotation for each overlay and requests a render if changed. */
  private final void updateMarkers(FeatureTags tags) {
    float scale = this.computeScale(tags);
    // Stored negated, and setRotation below negates it again, so items rotate by the camera's
    // tilt.
    float tilt = -this.camera.getState().tilt;
    // Nothing is written or rendered when neither value changed since the last run.
    if (scale == this.scale && tilt == this.tilt) {
      return;
    }
    if (tilt != this.tilt) {
      this.tilt = tilt;
      for (int i = 0; i < this.items.size(); ++i) {
        OverlayTransform transform = this.items.get(i).getTransform();
        transform.setRotation(-this.tilt, transform.position);
        this.items.get(i).setTransform(transform);
      }
    }
    if (scale != this.scale) {
      for (int i = 0; i < this.items.size(); ++i) {
        OverlayTransform transform = this.items.get(i).getTransform();
        // Adjusts by the change in factor, keeping any per-item offset: an item at 1.5 with an old
        // factor of 1.0 and a new factor of 0.75 becomes 1.25.
        transform.setScale(transform.scale.value - this.scale + scale, CoordinateSpace.PIXEL);
        this.items.get(i).setTransform(transform);
      }
      this.scale = scale;
    }
    this.renderer.requestRender();
  }

  /** Computes the new scale factor from the zoom, or 1 when the scale is fixed. */
  private final float computeScale(FeatureTags tags) {
    if (this.fixedScale) {
      return 1.0f;
    }
    // Halves the zoom scale, so if scaleForZoom returns 3.0 the factor is 1.5.
    return ZoomScales.scaleForZoom(tags.getState().zoom, this.perspective) / 2.0f;
  }

  @Override
  public final void run() {
    this.updateMarkers(this.camera);
  }
}
