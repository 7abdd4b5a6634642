/*
 * Translates the app's camera types (OlaCameraUpdate, OlaCameraPosition, LatLngAltitude) into
 * Mapbox camera values for the wrapped MapboxMap, and reads the map's current position back into
 * an OlaCameraPosition. The write methods are synchronized on this instance. Each builds either a
 * CameraPosition or a bounds-based update and attaches a CameraCallback labelled with the method's
 * name, so completion or cancellation shows in the log. The read method, getOlaCameraPosition, is
 * not synchronized.
 */
package app.map.overlay;

import android.util.Log;

import app.maps.options.LatLngAltitude;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import geometry.GeometryConversionsKt;

import m4.b_2;

import kotlin.jvm.internal.Intrinsics;

import camera.OlaCameraPosition;
import camera.OlaCameraUpdate;

public final class CameraManager2 {
  private final MapboxMap mapboxMap;

  public CameraManager2(MapboxMap mapboxMap) {
    this.mapboxMap = mapboxMap;
  }

  /**
   * Bounds are converted before the map null check, so conversion runs even when nothing is sent.
   * The update's four padding values travel with the bounds.
   */
  public final synchronized void easeCamera(OlaCameraUpdate olaCameraUpdate, int durationMs) {
    Intrinsics.checkNotNullParameter(olaCameraUpdate, "olaCameraUpdate");
    LatLngBounds bounds = GeometryConversionsKt.toLatLngBounds(olaCameraUpdate.getBounds());
    MapboxMap map = mapboxMap;
    if (map != null) {
      map.p(b_2.d(bounds, olaCameraUpdate.getPaddingLeft(), olaCameraUpdate.getPaddingTop(), olaCameraUpdate.getPaddingRight(), olaCameraUpdate.getPaddingBottom()), durationMs, newCallback("easeCamera"));
    }
  }

  /**
   * Returns null when the map is null, when it reports no position, when that position has no
   * target, or when the target cannot be converted. Padding and duration are not copied into the
   * result.
   */
  public final OlaCameraPosition getOlaCameraPosition() {
    CameraPosition mapboxCameraPosition = null;
    MapboxMap map = mapboxMap;
    if (map != null) {
      mapboxCameraPosition = map.t();
    }
    if (mapboxCameraPosition != null && mapboxCameraPosition.target != null) {
      LatLngAltitude latLng = GeometryConversionsKt.toLatLngAlt(mapboxCameraPosition.target);
      if (latLng == null) {
        return null;
      }
      return new OlaCameraPosition.OlaCameraPositionBuilder().target(latLng).zoom(mapboxCameraPosition.zoom).bearing(mapboxCameraPosition.bearing).tilt(mapboxCameraPosition.tilt).build();
    }
    return null;
  }

  /**
   * A null latLngAlt passes null as the target rather than skipping the move.
   */
  public final synchronized void moveCameraToLatLong(LatLngAltitude latLngAlt, double zoom, int durationMs) {
    CameraPosition.Builder builder = new CameraPosition.Builder();
    LatLng latLng = null;
    if (latLngAlt != null) {
      latLng = GeometryConversionsKt.toLatLng(latLngAlt);
    }
    CameraPosition position = builder.e(latLng).g(zoom).b();
    MapboxMap map = mapboxMap;
    if (map != null) {
      map.p(b_2.b(position), durationMs, newCallback("moveCameraToLatLong"));
    }
  }

  /**
   * Reads target, zoom and tilt from the map's current position and combines them with the four
   * values passed in.
   */
  public final synchronized void setMapPadding(int left, int top, int right, int bottom) {
    // For left=10, top=20, right=10 and bottom=0 this logs "padding :10-20-10-0".
    Log.d("PaddingIssue", "padding :" + left + '-' + top + '-' + right + '-' + bottom);
    CameraPosition.Builder builder = new CameraPosition.Builder();
    LatLng target = null;
    MapboxMap map = mapboxMap;
    if (map != null) {
      CameraPosition t = map.t();
      target = t == null ? null : t.target;
    }
    CameraPosition.Builder builder2 = builder.e(target);
    MapboxMap map2 = mapboxMap;
    Double zoom = null;
    if (map2 != null) {
      CameraPosition t2 = map2.t();
      zoom = t2 == null ? null : Double.valueOf(t2.zoom);
    }
    // Precondition: the map and its current position must both be non-null, otherwise zoom stays
    // null and this throws. The next step also calls mapboxMap.t() directly.
    Intrinsics.checkNotNull(zoom);
    CameraPosition position = builder2.g(zoom.doubleValue()).f(mapboxMap.t().tilt).c(left, top, right, bottom).b();
    if (position != null) {
      // Calls k rather than p, with a fixed 200 in the slot where the other methods pass their
      // duration.
      mapboxMap.k(b_2.b(position), 200, newCallback("setMapPadding"));
    }
  }

  public final synchronized void updateCameraPosition(OlaCameraPosition olaCameraPosition) {
    Intrinsics.checkNotNullParameter(olaCameraPosition, "olaCameraPosition");
    CameraPosition.Builder builder = new CameraPosition.Builder();
    LatLngAltitude target = olaCameraPosition.getTarget();
    // Every value of olaCameraPosition, including the four padding values, goes into one builder
    // chain. A null target passes null instead of being converted.
    CameraPosition position = builder.e(target == null ? null : GeometryConversionsKt.toLatLng(target)).g(olaCameraPosition.getZoom()).a(olaCameraPosition.getBearing()).f(olaCameraPosition.getTilt()).c(olaCameraPosition.getPaddingLeft(), olaCameraPosition.getPaddingTop(), olaCameraPosition.getPaddingRight(), olaCameraPosition.getPaddingBottom()).b();
    MapboxMap map = mapboxMap;
    if (map != null) {
      // The duration comes from the position object itself, not from a separate parameter.
      map.p(b_2.b(position), olaCameraPosition.getDuration(), newCallback("updateCameraPosition"));
    }
  }

  // Logs when the named camera move finishes or is cancelled
  private final MapboxMap.CancelableCallback newCallback(String label) {
    return new CameraCallback(label);
  }
}
