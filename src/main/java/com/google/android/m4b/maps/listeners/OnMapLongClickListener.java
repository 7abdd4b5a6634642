package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

import com.google.android.m4b.maps.model.LatLng;

/**
 * A remote interface for map long-click callbacks.
 */

public interface OnMapLongClickListener extends IInterface {
  /**
   * Called with the point that the stub reads from transaction code 1.
   */
  public void onMapLongClick(LatLng point);
}
