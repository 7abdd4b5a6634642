/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

/** A latitude/longitude rectangle; it may cross the 180th meridian. */
public final class LatLngBounds {
  public final LatLng southwest;
  public final LatLng northeast;

  /**
   * Nothing is checked here. The Google Maps LatLngBounds throws IllegalArgumentException when the
   * southwest latitude is greater than the northeast latitude.
   */
  public LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public LatLng getCenter() {
    double lat = (southwest.latitude + northeast.latitude) / 2.0;
    double east = northeast.longitude;
    if (southwest.longitude > east) {
      east += 360.0;
    }
    return new LatLng(lat, (southwest.longitude + east) / 2.0);
  }

  /** Longitude span in degrees, counted eastwards from the west edge. */
  double lngSpan() {
    double span = northeast.longitude - southwest.longitude;
    return span < 0 ? span + 360.0 : span;
  }

  public static final class Builder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.NaN;
    private double east = Double.NaN;

    public Builder include(LatLng point) {
      south = Math.min(south, point.latitude);
      north = Math.max(north, point.latitude);
      double lng = point.longitude;
      if (Double.isNaN(west)) {
        west = lng;
        east = lng;
      } else if (!contains(lng)) {
        // Grow towards whichever side adds the smaller span.
        if (eastward(west, lng) > eastward(lng, east)) {
          west = lng;
        } else {
          east = lng;
        }
      }
      return this;
    }

    private boolean contains(double lng) {
      return west <= east ? west <= lng && lng <= east : west <= lng || lng <= east;
    }

    private static double eastward(double from, double to) {
      return ((to - from) % 360.0 + 360.0) % 360.0;
    }

    public LatLngBounds build() {
      if (Double.isNaN(west)) {
        throw new IllegalStateException("no included points");
      }
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
