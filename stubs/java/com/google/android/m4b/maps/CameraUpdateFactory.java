/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  static final float MIN_ZOOM = 2f;
  static final float MAX_ZOOM = 21f;
  /** Width in pixels of the whole world at zoom 0 (Web Mercator tiles). */
  private static final double WORLD_PX = 256.0;

  private CameraUpdateFactory() {}

  public static CameraUpdate newCameraPosition(final CameraPosition position) {
    return new CameraUpdate(current -> position);
  }

  public static CameraUpdate zoomBy(final float amount) {
    return new CameraUpdate(current -> new CameraPosition.Builder(current)
        .zoom(clampZoom(current.zoom + amount)).build());
  }

  /**
   * Centres the bounds and takes the largest zoom at which they fit in width x height less the
   * padding on each side. Throws IllegalStateException when no room is left.
   */
  public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int width, int height,
      int padding) {
    final int w = width - 2 * padding;
    final int h = height - 2 * padding;
    if (w <= 0 || h <= 0) {
      throw new IllegalStateException("Map size too small for the padding");
    }
    double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
    if (lngSpan < 0) {
      lngSpan += 360.0;
    }
    double latFraction = (mercatorY(bounds.northeast.latitude)
        - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
    double zoomX = lngSpan > 0 ? log2(w / (WORLD_PX * lngSpan / 360.0)) : MAX_ZOOM;
    double zoomY = latFraction > 0 ? log2(h / (WORLD_PX * latFraction)) : MAX_ZOOM;
    final float zoom = clampZoom((float) Math.min(zoomX, zoomY));
    final LatLng center = bounds.getCenter();
    return new CameraUpdate(current -> new CameraPosition(center, zoom, 0f, 0f));
  }

  static float clampZoom(float zoom) {
    return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
  }

  private static double mercatorY(double latitude) {
    double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
    return 0.5 * Math.log((1 + sin) / (1 - sin));
  }

  private static double log2(double value) {
    return Math.log(value) / Math.log(2);
  }
}
