package com.google.android.libraries.navigation;

import android.graphics.Bitmap;

import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.route2.c_2;

/**
 * A marker on the map.
 */
public class Marker {

  /** The underlying implementation model. */
  public final c_2 model;

  /**
   * Creates a new marker.
   */
  Marker(c_2 model) {
    this.model = model;
  }

  /**
   * The "u" anchor relative to the image width to align its "tip" to the marker position.
   */
  public float getAnchorU() {
    return model.d;
  }

  /**
   * The "v" anchor relative to the image height to align its "tip" to the marker position.
   */
  public float getAnchorV() {
    return model.e;
  }

  /**
   * The icon image on a marker.
   */
  public Bitmap getIcon() {
    return model.a;
  }

  /**
   * The position on a marker.
   */
  public LatLng getPosition() {
    s_2 geoPos = model.b;
    // Builds a new LatLng on each call, passing through its clamping and normalization.
    return new LatLng(geoPos.a, geoPos.b);
  }

  /**
   * The title on a marker.
   */
  public String getTitle() {
    return model.c;
  }
}
