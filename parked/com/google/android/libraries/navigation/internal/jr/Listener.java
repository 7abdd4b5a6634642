package com.google.android.libraries.navigation.internal.jr;

import com.google.android.apps.gmm.map.api.model.LatLng;

/** Listener that is told when a location gets selected or deselected. */
public interface Listener {
  void onSelected(LatLng latLng);

  void onDeselected(LatLng latLng);
}
