/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

/** A circle kept by a map until it is removed or the map is cleared. */
public final class Circle {
  private final CircleRemover remover;
  private LatLng center;
  private double radius;
  private int fillColor;
  private int strokeColor;
  private float strokeWidth;

  /** How a circle takes itself off its map. */
  public interface CircleRemover {
    void remove(Circle circle);
  }

  public Circle(CircleOptions options, CircleRemover remover) {
    this.remover = remover;
    this.center = options.center;
    this.radius = options.radius;
    this.fillColor = options.fillColor;
    this.strokeColor = options.strokeColor;
    this.strokeWidth = options.strokeWidth;
  }

  public LatLng getCenter() {
    return center;
  }

  public void setCenter(LatLng center) {
    this.center = center;
  }

  public double getRadius() {
    return radius;
  }

  public void setRadius(double radius) {
    this.radius = radius;
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillColor(int color) {
    this.fillColor = color;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public void setStrokeColor(int color) {
    this.strokeColor = color;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public void remove() {
    remover.remove(this);
  }
}
