package com.google.android.m4b.maps.listeners;

import android.location.Location;
import android.os.IInterface;

/**
 * A bridge interface for my-location click callbacks.
 */
public interface OnMyLocationClickListener extends IInterface {

  /**
   * Unlike OnMyLocationChangeListener, this listener receives a Location read from the parcel
   * through Location.CREATOR.
   */
  public void onMyLocationClick(Location location);
}
