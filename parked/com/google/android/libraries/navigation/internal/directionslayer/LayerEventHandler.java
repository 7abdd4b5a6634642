/*
 * Listens for overlay events on a DirectionsLayer and reposts each one as a GuidanceEvent on the
 * layer's event bus. The event carries the guidance the source banner mode holds at that moment.
 */
package com.google.android.libraries.navigation.internal.directionslayer;

import com.google.android.libraries.navigation.internal.directions3.Guidance;
import com.google.android.libraries.navigation.internal.guidance.BannerMode;
import com.google.android.libraries.navigation.internal.camera.CameraOverlay;
import com.google.android.libraries.navigation.internal.overlays.OverlayEventListener;
import com.google.android.libraries.navigation.internal.routedata.GuidanceEvent;

/** Posts a guidance event to the layer's event bus when an overlay event arrives. */
final class LayerEventHandler extends OverlayEventListener {
  private final DirectionsLayer owner;
  private final BannerMode source;

  LayerEventHandler(DirectionsLayer owner, BannerMode source) {
    super();
    this.owner = owner;
    this.source = source;
  }

  private final void postLayerEvent() {
    // Read per event, so if the source's guidance is replaced after construction, the newer one is
    // posted.
    Guidance guidance = this.source.guidance;
    this.owner.eventBus.post(new GuidanceEvent(guidance));
  }

  @Override
  public final void onEvent(Object overlay) {
    // The argument must be a CameraOverlay; any other type throws ClassCastException before
    // anything is posted.
    CameraOverlay cameraOverlay = (CameraOverlay) overlay;
    postLayerEvent();
  }
}
