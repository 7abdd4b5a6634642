/*
 * Forwards four camera events (idle, move, move cancelled, move started) from the wrapped n_2
 * instance to listener interfaces declared here. Setting a listener passes this manager to that
 * instance through one of a, b, c or d, then stores the listener in a field. Each overridden
 * callback reads that field through its getter and forwards only when it is non-null.
 */
package app.map.listener;

import android.annotation.SuppressLint;

import com.mapbox.mapboxsdk.maps.n_2;

@SuppressLint("LongLogTag")
public class OlaMapsCameraListenerManager
  implements n_2.f_2, n_2.d_2, n_2.c_2, n_2.e_2 {

  /**
   * May be null; setters then store the listener without the hand-off.
   */
  private final n_2 mapboxMap;
  private final String logTag = "OlaMapsCameraListenerManager";

  /**
   * Callers implement these four interfaces; each override below forwards to exactly one of them.
   */
  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnCameraMoveCanceledListener {
    void onCameraMoveCanceled();
  }

  public interface OnCameraMoveListener {
    void onCameraMove();
  }

  public interface OnCameraMoveStartedListener {
    void onCameraMoveStarted(int reason);
  }

  private OnCameraIdleListener cameraIdleListener;
  private OnCameraMoveStartedListener cameraMoveStartedListener;
  private OnCameraMoveCanceledListener cameraMoveCanceledListener;
  private OnCameraMoveListener cameraMoveListener;

  public OlaMapsCameraListenerManager(n_2 mapboxMap) {
    this.mapboxMap = mapboxMap;
  }

  @Override
  public void onCameraIdle() {
    // Fetched at event time, so a listener set or cleared later applies to the next event; the
    // extra braces only scope the check.
    OnCameraIdleListener listener = getCameraIdleListener();
    {
      if (listener != null) {
        listener.onCameraIdle();
      }
    }
  }

  @Override
  public void onCameraMove() {
    OnCameraMoveListener listener = getCameraMoveListener();
    {
      if (listener != null) {
        listener.onCameraMove();
      }
    }
  }

  @Override
  public void onCameraMoveCanceled() {
    OnCameraMoveCanceledListener listener = getCameraMoveCanceledListener();
    {
      if (listener != null) {
        listener.onCameraMoveCanceled();
      }
    }
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    OnCameraMoveStartedListener listener = getCameraMoveStartedListener();
    {
      if (listener != null) {
        // The reason code is forwarded as received, with no mapping or range check.
        listener.onCameraMoveStarted(reason);
      }
    }
  }

  public final void setCameraIdleListener(OnCameraIdleListener listener) {
    if (mapboxMap != null) {
      // Runs on every call, before the field is written, even when the new listener is null.
      mapboxMap.a(this);
    }
    this.cameraIdleListener = listener;
  }

  public final void setCameraMoveCanceledListener(
    OnCameraMoveCanceledListener listener
  ) {
    if (mapboxMap != null) {
      mapboxMap.b(this);
    }
    this.cameraMoveCanceledListener = listener;
  }

  public final void setCameraMoveListener(OnCameraMoveListener listener) {
    if (mapboxMap != null) {
      mapboxMap.c(this);
    }
    this.cameraMoveListener = listener;
  }

  public final void setCameraMoveStartedListener(
    OnCameraMoveStartedListener listener
  ) {
    if (mapboxMap != null) {
      mapboxMap.d(this);
    }
    this.cameraMoveStartedListener = listener;
  }

  public final OnCameraIdleListener getCameraIdleListener() {
    return this.cameraIdleListener;
  }

  public final OnCameraMoveCanceledListener getCameraMoveCanceledListener() {
    return this.cameraMoveCanceledListener;
  }

  public final OnCameraMoveListener getCameraMoveListener() {
    return this.cameraMoveListener;
  }

  public final OnCameraMoveStartedListener getCameraMoveStartedListener() {
    return this.cameraMoveStartedListener;
  }
}
