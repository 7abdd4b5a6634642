package com.google.android.m4b.maps.listeners;

import android.os.IInterface;

import com.google.android.m4b.maps.model.internal.IPolylineDelegate;

/**
 * A bridge interface for polyline click callbacks.
 */
public interface OnPolylineClickListener extends IInterface {

  /**
   * The polyline is a delegate that the stub rewraps from a binder.
   */
  public void onPolylineClick(IPolylineDelegate polyline);
}
