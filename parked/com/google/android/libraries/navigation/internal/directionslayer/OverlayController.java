/*
 * A label sink that attaches a list of camera renderers to the map engine's overlays when a label
 * is added, and detaches and releases them when a label is removed. The renderer list is a
 * volatile field that each pass reads once into a local, and removal resets it to empty. Batches
 * are ignored, the sink always reports ready, and it returns null for the collision set.
 */
package com.google.android.libraries.navigation.internal.directionslayer;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.directions3.Viewport;
import com.google.android.libraries.navigation.internal.engine.MapEngine;
import com.google.android.libraries.navigation.internal.frames.FrameTracker;
import com.google.android.libraries.navigation.internal.label.LabelBatch;
import com.google.android.libraries.navigation.internal.label.LabelController;
import com.google.android.libraries.navigation.internal.label.LabelSink;
import com.google.android.libraries.navigation.internal.camera.CameraRenderer;
import com.google.android.libraries.navigation.internal.places.PlaceType;
import com.google.android.libraries.navigation.internal.transit.TransitStop;

import java.util.List;

public class OverlayController implements LabelSink {

  private final List<TransitStop> listeners;
  private final Viewport viewport;
  private final MapEngine renderer;
  private final FrameTracker frameTracker;
  /**
   * Volatile so that the reassignment in flushLayers is seen by other threads.
   */
  private volatile ea_2<CameraRenderer> layers = ea_2.g();
  private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/navigation/internal/dc/g");

  private OverlayController(
      List<TransitStop> listeners, MapEngine renderer, Viewport viewport, FrameTracker frameTracker) {
    this.listeners = listeners;
    this.renderer = renderer;
    this.viewport = viewport;
    this.frameTracker = frameTracker;
  }

  /**
   * The only way to construct the controller; the frame tracker is created from the engine's frame
   * source rather than passed in.
   */
  public static OverlayController create(
      List<TransitStop> listeners, MapEngine renderer, Viewport viewport) {
    FrameTracker frameTracker = new FrameTracker(renderer.getFrameSource());
    return new OverlayController(listeners, renderer, viewport, frameTracker);
  }

  @Override
  public final void addLabel(LabelController label) {
    // onPrepare runs first, then each held renderer is attached; the list itself is not changed
    // here.
    onPrepare();
    this.removeLayers();
  }

  @Override
  public final void applyBatch(LabelBatch batch) {
  }

  private void onPrepare() {
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  private final void removeLayers() {
    OverlayController controller = this;
    // The local copy keeps the loop on one list even if flushLayers swaps the field concurrently.
    ea_2<CameraRenderer> layerList = controller.layers;
    int size = layerList.size();
    for (int i = 0; i < size; ++i) {
      CameraRenderer layer = layerList.get(i);
      controller.renderer.getOverlays().attach(layer);
    }
  }

  private final void flushLayers() {
    ea_2<CameraRenderer> layerList = this.layers;
    int size = layerList.size();
    for (int i = 0; i < size; ++i) {
      CameraRenderer layer = layerList.get(i);
      // Each renderer is detached before it is released, and the list is cleared only after all
      // renderers are processed.
      this.renderer.getOverlays().detach(layer);
      this.renderer.getOverlays().release(layer);
    }
    this.layers = ea_2.g();
  }

  @Override
  public final void removeLabel(LabelController label) {
    this.flushLayers();
  }

  @Override
  public final PlaceType getCollisionSet() {
    return null;
  }
}
