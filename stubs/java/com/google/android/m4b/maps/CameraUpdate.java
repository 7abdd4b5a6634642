/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;

/** A change of camera, applied to the map's current position. */
public final class CameraUpdate {
  interface Change {
    CameraPosition apply(CameraPosition current);
  }

  private final Change change;

  CameraUpdate(Change change) {
    this.change = change;
  }

  CameraPosition apply(CameraPosition current) {
    return change.apply(current);
  }
}
