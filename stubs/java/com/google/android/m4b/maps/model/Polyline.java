/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A polyline kept by a map until it is removed or the map is cleared. */
public final class Polyline {
  private final PolylineRemover remover;
  private final List<LatLng> points;

  /** How a polyline takes itself off its map. */
  public interface PolylineRemover {
    void remove(Polyline polyline);
  }

  public Polyline(PolylineOptions options, PolylineRemover remover) {
    this.remover = remover;
    this.points = new ArrayList<>(options.points);
  }

  public List<LatLng> getPoints() {
    return new ArrayList<>(points);
  }

  public void remove() {
    remover.remove(this);
  }
}
