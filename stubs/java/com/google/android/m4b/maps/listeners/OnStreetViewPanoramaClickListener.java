/* Stand-in for the m4b maps API (a renderer, not served). */
package com.google.android.m4b.maps.listeners;

import android.os.IInterface;
import com.google.android.m4b.maps.model.StreetViewPanoramaOrientation;

public interface OnStreetViewPanoramaClickListener extends IInterface {
  void onStreetViewPanoramaClick(StreetViewPanoramaOrientation orientation);
}
