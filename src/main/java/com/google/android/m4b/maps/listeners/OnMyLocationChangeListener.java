package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A remote interface for my-location change callbacks.
 */
public interface OnMyLocationChangeListener extends IInterface {

  /**
   * The location arrives wrapped in an IObjectWrapper, not as a parcelled Location.
   */
  public void onMyLocationChange(IObjectWrapper location);
}
