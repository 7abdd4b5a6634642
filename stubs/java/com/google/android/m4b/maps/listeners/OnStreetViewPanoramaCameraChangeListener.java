/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;
import com.google.android.m4b.maps.model.StreetViewPanoramaCamera;

public interface OnStreetViewPanoramaCameraChangeListener extends IInterface {
  void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
}
