/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

public final class MarkerOptions {
  LatLng position;
  BitmapDescriptor icon;
  float anchorU = 0.5f;
  float anchorV = 1.0f;
  String title;

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions anchor(float u, float v) {
    this.anchorU = u;
    this.anchorV = v;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }
}
