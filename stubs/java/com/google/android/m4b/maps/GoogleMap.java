/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.Circle;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.Polyline;
import com.google.android.m4b.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps its markers, polylines, camera, padding and listeners and draws nothing. Camera
 * moves take effect at once; their callbacks arrive on the main thread, as the renderer's would.
 */
public final class GoogleMap {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private final List<Circle> circles = new ArrayList<>();
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraUpdateFactory.MIN_ZOOM,
      0f, 0f);
  private final int[] padding = new int[4];
  private boolean myLocationEnabled;
  private boolean buildingsEnabled = true;
  private InfoWindowAdapter infoWindowAdapter;
  private OnInfoWindowClickListener onInfoWindowClickListener;
  private OnMapClickListener onMapClickListener;
  private OnCameraChangeListener onCameraChangeListener;
  private OnCameraIdleListener onCameraIdleListener;
  private OnMapLoadedCallback onMapLoadedCallback;

  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  public interface OnInfoWindowClickListener {
    void onInfoWindowClick(Marker marker);
  }

  public interface OnMapClickListener {
    void onMapClick(LatLng point);
  }

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);
  }

  public interface OnCameraIdleListener {
    void onCameraIdle();
  }

  public interface OnMapLoadedCallback {
    void onMapLoaded();
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  GoogleMap() {
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, markers::remove);
    markers.add(marker);
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options, polylines::remove);
    polylines.add(polyline);
    return polyline;
  }

  public Circle addCircle(CircleOptions options) {
    Circle circle = new Circle(options, circles::remove);
    circles.add(circle);
    return circle;
  }

  /** Removes every marker, polyline and circle. */
  public void clear() {
    markers.clear();
    polylines.clear();
    circles.clear();
  }

  public void moveCamera(CameraUpdate update) {
    camera = update.apply(camera);
    final CameraPosition position = camera;
    handler.post(() -> {
      if (onCameraChangeListener != null) {
        onCameraChangeListener.onCameraChange(position);
      }
      if (onCameraIdleListener != null) {
        onCameraIdleListener.onCameraIdle();
      }
    });
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  /**
   * The durationMs is ignored and the move lands at once, then onFinish is posted; onCancel is
   * never called. In the Maps API the camera animates over that time, and onCancel is called when
   * another move or a gesture interrupts it.
   */
  public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
    moveCamera(update);
    if (callback != null) {
      handler.post(callback::onFinish);
    }
  }

  /**
   * The padding is only stored and no camera update reads it. In the Maps API, padding shifts the
   * camera's target and the visible region.
   */
  public void setPadding(int left, int top, int right, int bottom) {
    padding[0] = left;
    padding[1] = top;
    padding[2] = right;
    padding[3] = bottom;
  }

  /**
   * Only a flag is kept, with no location-permission check. The Maps API throws a
   * SecurityException when that permission is missing.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public void setBuildingsEnabled(boolean enabled) {
    buildingsEnabled = enabled;
  }

  public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
  }

  public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    onInfoWindowClickListener = listener;
  }

  public void setOnMapClickListener(OnMapClickListener listener) {
    onMapClickListener = listener;
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    onCameraChangeListener = listener;
  }

  public void setOnCameraIdleListener(OnCameraIdleListener listener) {
    onCameraIdleListener = listener;
  }

  /** Nothing is drawn, so the map counts as loaded at once: the callback follows on the main thread. */
  public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
    onMapLoadedCallback = callback;
    if (callback != null) {
      handler.post(() -> {
        if (onMapLoadedCallback == callback) {
          callback.onMapLoaded();
        }
      });
    }
  }
}
