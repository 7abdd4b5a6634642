/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

/** A marker kept by a map until it is removed or the map is cleared. */
public final class Marker {
  private final MarkerRemover remover;
  private LatLng position;
  private final BitmapDescriptor icon;
  private final String title;
  private boolean flat;
  private float rotation;
  private boolean infoWindowShown;

  /** How a marker takes itself off its map. */
  public interface MarkerRemover {
    void remove(Marker marker);
  }

  public Marker(MarkerOptions options, MarkerRemover remover) {
    this.remover = remover;
    this.position = options.position;
    this.icon = options.icon;
    this.title = options.title;
  }

  public LatLng getPosition() {
    return position;
  }

  public void setPosition(LatLng position) {
    this.position = position;
  }

  public void setFlat(boolean flat) {
    this.flat = flat;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public void showInfoWindow() {
    infoWindowShown = true;
  }

  public void hideInfoWindow() {
    infoWindowShown = false;
  }

  public boolean isInfoWindowShown() {
    return infoWindowShown;
  }

  public void remove() {
    infoWindowShown = false;
    remover.remove(this);
  }
}
