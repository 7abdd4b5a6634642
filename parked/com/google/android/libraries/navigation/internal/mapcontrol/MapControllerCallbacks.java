/*
 * Adapts the state tracker's callback interface to NavigationMapController. Six of the ten
 * overrides pass their argument to a controller handler. The boolean override answers with
 * isCameraReady and never looks at its event, and the other three have empty bodies. The
 * controller builds one instance over itself and gives it to the tracker it creates.
 */
package com.google.android.libraries.navigation.internal.mapcontrol;

import com.google.android.libraries.navigation.internal.fn.aa_2;
import com.google.android.libraries.navigation.internal.fn.af_2;
import com.google.android.libraries.navigation.internal.fn.ar;

final class MapControllerCallbacks implements com.google.android.libraries.navigation.internal.if_.g_2 {
  private final NavigationMapController controller;

  @Override
  public final void a() {}

  @Override
  public final void a(com.google.android.libraries.navigation.internal.hm.d_2 cameraPosition) {}

  @Override
  public final void a(boolean isCameraFollowing) {
    controller.updateCameraFollow(isCameraFollowing);
  }

  @Override
  public final void b() {}

  @Override
  public final void a(float tiltAngle) {
    controller.onCameraTiltChanged(tiltAngle);
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.fl.i_2 locationEvent) {
    controller.onLocationChanged(locationEvent);
  }

  @Override
  public final void a(ar tileSelectionEvent) {
    controller.onLocationTapped(tileSelectionEvent);
  }

  @Override
  public final boolean a(af_2 event) {
    // The result depends only on the controller's renderer check, so every af_2 event gets the
    // same answer at a given moment.
    return controller.isCameraReady();
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.vv.i_2 event) {
    controller.onMapEvent(event);
  }

  @Override
  public final void a(aa_2 request) {
    controller.onTripEvent(request);
  }

  MapControllerCallbacks(NavigationMapController controller) {
    this.controller = controller;
  }
}
