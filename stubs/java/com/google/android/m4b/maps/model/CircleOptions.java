/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

/** The centre, radius and colours of a circle to add to a map. */
public final class CircleOptions {
  LatLng center;
  double radius;
  int fillColor;
  int strokeColor;
  float strokeWidth;

  public CircleOptions center(LatLng center) {
    this.center = center;
    return this;
  }

  public CircleOptions radius(double radius) {
    this.radius = radius;
    return this;
  }

  public CircleOptions fillColor(int color) {
    this.fillColor = color;
    return this;
  }

  public CircleOptions strokeColor(int color) {
    this.strokeColor = color;
    return this;
  }

  public CircleOptions strokeWidth(float width) {
    this.strokeWidth = width;
    return this;
  }
}
