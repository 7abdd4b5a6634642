/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps;

public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
