/*
 * Implements the public Camera interface by forwarding each call to the internal controller held
 * in field a. The setup method a(...) stores the event logger and initializes that controller, so
 * it has to run before any Camera method that logs. Each Camera method first asserts it is on the
 * UI thread, logs an event when a.e is set, and then forwards the call. Any Error or
 * RuntimeException is passed to c_2.c and rethrown. Private helpers convert public CameraPosition
 * and LatLng values into internal model types.
 */
package com.google.android.libraries.navigation.internal.ye;

import com.google.android.libraries.navigation.Camera;
import com.google.android.libraries.navigation.CameraPosition;
import com.google.android.libraries.navigation.LatLng;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.age.ci_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.yc.c_2;

/**
 * A controller for navigation camera that wraps {@link com.google.android.libraries.navigation.internal.xe.a_2} in the public API.
 */
public final class m_2 implements com.google.android.libraries.navigation.Camera {
  /**
   * Converts {@link Camera.Perspective} to {@link ci_2.b_2}.
   */
  private static final ci_2.b_2[] b = new ci_2.b_2[] {
      ci_2.b_2.CAMERA_3D, ci_2.b_2.CAMERA_2D_NORTH_UP, ci_2.b_2.CAMERA_2D_HEADING_UP
  };

  /**
   * Event logger, assigned only by the setup method; it stays null until that runs, yet the Camera
   * methods call it whenever a.e is true.
   */
  private com.google.android.libraries.navigation.internal.yb.g_2 c;

  /**
   * Delegate created in the constructor; every Camera method and the enabled flag accessors read
   * or drive it.
   */
  public final com.google.android.libraries.navigation.internal.xe.a_2 a;

  public m_2() {
    this.a = new com.google.android.libraries.navigation.internal.xe.a_2();
  }

  public final void a(com.google.android.libraries.navigation.internal.lz.e_2 googleMapStylingController,
                  com.google.android.libraries.navigation.internal.xm.i_2<Boolean> preserveMapCenter,
                  com.google.android.libraries.navigation.internal.od.ap executor,
                  com.google.android.libraries.navigation.internal.gy.d_2 locationProvider,
                  com.google.android.libraries.navigation.internal.co.g_2 preferences,
                  com.google.android.libraries.navigation.internal.io.b_2 gmmDepictionCenterController,
                  com.google.android.libraries.navigation.internal.id.l_2 googleMapLockToCurrentLocationController,
                  com.google.android.libraries.navigation.internal.xd.f_2 clock,
                  com.google.android.libraries.navigation.internal.ey.f_2 mapViewProvider,
                  com.google.android.libraries.navigation.internal.yb.g_2 eventLogger,
                  float maxTiltDegs, float maxSatelliteTiltDegs) {
    // The logger is kept here, while the remaining dependencies and both tilt limits go only to
    // the delegate.
    this.c = eventLogger;
    a.a(googleMapStylingController, preserveMapCenter, executor,
        locationProvider, preferences, gmmDepictionCenterController,
        googleMapLockToCurrentLocationController, clock, mapViewProvider, maxTiltDegs, maxSatelliteTiltDegs);
  }

  @Override
  public void followMyLocation(@Perspective int perspective) {
    try {
      // The perspective value is used directly as an index into b, so it must lie in [0,
      // b.length); for example 1 selects CAMERA_2D_NORTH_UP, while -1 or 3 fails here before any
      // state changes.
      as.a(
          perspective >= 0 && perspective < b.length,
          "Invalid perspective parameter: %s",
          perspective);
      // Passing true asserts the call is on the UI thread; the delegate is only driven from there.
      at.UI_THREAD.a(true);
      if (a.e) {
        c.a(com.google.android.libraries.navigation.internal.abk.l_2.e_);
      }
      a.a(b[perspective], null);
    } catch (Error | RuntimeException e) {
      // The exception is reported first and then rethrown unchanged, so the caller still receives
      // it.
      c_2.c(e);
      throw e;
    }
  }

  @Override
  public void setLocation(CameraPosition location, boolean forceCancelDuration) {
    try {
      at.UI_THREAD.a(true);
      // As in followMyLocation and showRouteOverview, only the log call depends on a.e.
      if (a.e) {
        c.a(com.google.android.libraries.navigation.internal.abk.l_2.f_);
      }
      // The public position is converted to the internal type first; forceCancelDuration is passed
      // through as is.
      a.a(a(location), forceCancelDuration);
    } catch (Error | RuntimeException e) {
      c_2.c(e);
      throw e;
    }
  }

  @Override
  public void showRouteOverview() {
    try {
      at.UI_THREAD.a(true);
      if (a.e) {
        c.a(com.google.android.libraries.navigation.internal.abk.l_2.g_);
      }
      a.f();
    } catch (Error | RuntimeException e) {
      c_2.c(e);
      throw e;
    }
  }

  /**
   * Reports the delegate's d flag, which a(boolean) below sets through the delegate.
   */
  public final boolean a() {
    return a.d;
  }

  public final void a(boolean enabled) {
    a.a(enabled);
  }

  /**
   * Converts {@link CameraPosition} to {@link com.google.android.libraries.navigation.internal.fh.a_2}.
   */
  private static com.google.android.libraries.navigation.internal.fh.a_2 a(CameraPosition location) {
    // Only the center is always copied; zoom and bearing are set only when non-null, so absent
    // values keep the builder's defaults.
    com.google.android.libraries.navigation.internal.fh.c_2 builder =
        new com.google.android.libraries.navigation.internal.fh.c_2().a(a(location.getCenter()));
    if (location.getZoom() != null) {
      builder.c = location.getZoom();
    }
    if (location.getBearing() != null) {
      builder.e = location.getBearing();
    }
    return builder.a();
  }

  /**
   * Converts {@link LatLng} to {@link com.google.android.apps.gmm.map.api.model.s_2}.
   */
  private static com.google.android.apps.gmm.map.api.model.s_2 a(LatLng latLng) {
    // Latitude and longitude are passed in that order, without range checks or normalization.
    return new com.google.android.apps.gmm.map.api.model.s_2(latLng.latitude, latLng.longitude);
  }
}
